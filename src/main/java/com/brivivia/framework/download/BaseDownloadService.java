/*
 * Runs HTTP downloads for bound clients and keeps three structures under one lock: cache holds
 * every known record by key, downloading holds running tasks by key, and waiting is a FIFO queue.
 * A request goes through enqueue, which prepares and stores the record and appends a Task.
 * schedule then moves tasks from waiting into downloading up to maxDownloadingNum and runs them on
 * the executor. Each Task streams the response into the target file, saving progress through the
 * IOperator and notifying listeners. Every Task ends in finish, which frees its slot and calls
 * schedule again.
 */
package com.brivivia.framework.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DefaultOperator;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;
import com.brivivia.framework.utils.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 下载服务：绑定后得到的IBinder即{@link IDownloadService}。按HTTP下载到记录的保存路径，支持断点续传(Range)、
 * 暂停/继续/取消，最多同时下载setMaxDownloadingNum个，其余排队；记录经{@link #createOperator()}保存。
 * 监听在下载线程上收到事件。
 */
public abstract class BaseDownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Guards cache, downloading, waiting, maxDownloadingNum and notifyIcon; listener callbacks are
     * always made after it is released.
     */
    private final Object lock = new Object();
    private final DownloadBinder binder = new DownloadBinder();
    // 所有记录，按key
    private final LinkedHashMap<String, DownloadFile> cache = new LinkedHashMap<>();
    /**
     * Maps a key to its running task; enqueue rejects a key found here or in waiting, so a key is
     * never in both at once.
     */
    private final LinkedHashMap<String, Task> downloading = new LinkedHashMap<>();
    private final LinkedList<Task> waiting = new LinkedList<>();
    /**
     * Copy-on-write, so notifications can iterate while clients add or remove listeners from other
     * threads.
     */
    private final CopyOnWriteArrayList<IProgressListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Written by binder calls and read on download threads, hence volatile.
     */
    private volatile IProgressListener globalListener;
    private volatile IDownloadServiceDestroyListener destroyListener;
    /**
     * Used only to run onDownloadingCountChange on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private IConfig config;
    private IOperator operator;
    /**
     * Starts from the config value; setMaxDownloadingNum raises anything below 1 to 1.
     */
    private int maxDownloadingNum;
    private int notifyIcon;

    /**
     * Overridable hook: the config supplies the save directory and the initial limit on running
     * downloads.
     */
    public IConfig createConfig() {
        return new DownloadConfig(this);
    }

    /**
     * Overridable hook for the store of DownloadFile records; onCreate loads every record through
     * it.
     */
    public IOperator createOperator() {
        return new DefaultOperator();
    }

    /**
     * log appends to this path only when needSaveLog also returns true, so the defaults turn file
     * logging off.
     */
    public String getLogFilePath() {
        return null;
    }

    public boolean needSaveLog() {
        return false;
    }

    /**
     * Called on the main thread whenever the number of running or waiting downloads changes.
     */
    public void onDownloadingCountChange(int downloadingCount, int waitingCount, int notifyIcon) {
        log("downloading " + downloadingCount + ", waiting " + waitingCount);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Config and operator must exist before the restore loop below, which uses the operator
        // and saveProgress.
        config = createConfig();
        operator = createOperator();
        maxDownloadingNum = config.getMaxDownloadingNum();
        // A cached pool gives each running task its own thread; schedule, not the pool, limits how
        // many run, and daemon threads do not keep the process alive.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            int count;

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named download-1, download-2 and so on, in the order they are
                // created.
                Thread thread = new Thread(r, "download-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
        // Downloads cut off when the process ended resume only when asked again.
        List<DownloadFile> files = operator.queryFile(null, null);
        if (files != null) {
            for (DownloadFile file : files) {
                int state = file.getState();
                // Marks every interrupted download as stopped and saves it, so no record stays in
                // a running state with no task behind it.
                if (state == DownloadFile.STATE_START || state == DownloadFile.STATE_WAITING
                        || state == DownloadFile.STATE_DOWNLOADING) {
                    file.setState(DownloadFile.STATE_STOPPED);
                    saveProgress(file);
                }
                // Records without a key remain in storage but are left out of cache.
                if (!TextUtils.isEmpty(file.getKey())) {
                    cache.put(file.getKey(), file);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // stopAll flags the running tasks and stops the queued ones; shutdown does not interrupt
        // running threads, so they see the flag in their read loop and finish on their own.
        binder.stopAll();
        executor.shutdown();
        if (destroyListener != null) {
            destroyListener.onDownloadServiceDestroy();
        }
        super.onDestroy();
    }

    public final void log(String msg) {
        LogUtil.d(TAG, msg);
        String path = getLogFilePath();
        // Each call opens the file in append mode and writes one line prefixed with the current
        // epoch milliseconds, after passing the path to FileUtil.createFolder.
        if (needSaveLog() && !TextUtils.isEmpty(path)) {
            FileUtil.createFolder(path);
            try (FileWriter writer = new FileWriter(path, true)) {
                writer.write(System.currentTimeMillis() + " " + msg + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 for a null file or an unknown size, otherwise an integer percent capped at 100:
     * 2500 of 10000 bytes gives 25, and more bytes read than announced still gives 100.
     */
    public static int getPercent(DownloadFile file) {
        if (file == null || file.getFileSize() <= 0) {
            return 0;
        }
        return (int) Math.min(100, file.getHaveRead() * 100 / file.getFileSize());
    }

    /**
     * Returns false and changes nothing for a missing key or URL, or when the key is already
     * running or queued; otherwise it reuses or creates the record, sets it to waiting, writes it
     * to storage, queues it with the caller's listener, announces it and schedules.
     */
    private boolean enqueue(ParamsWrapper wrapper, IProgressListener listener) {
        if (wrapper == null || TextUtils.isEmpty(wrapper.getKey()) || TextUtils.isEmpty(wrapper.getResUrl())) {
            return false;
        }
        String key = wrapper.getKey();
        DownloadFile file;
        synchronized (lock) {
            if (downloading.containsKey(key) || findWaiting(key) != null) {
                return false;
            }
            // Without an explicit path, the target is the save directory joined directly to the
            // file name with no separator added: "/sdcard/dl/" and "a.apk" give
            // "/sdcard/dl/a.apk".
            String filePath = TextUtils.isEmpty(wrapper.getFilePath())
                    ? config.getSaveDir() + wrapper.getFileName() : wrapper.getFilePath();
            file = cache.get(key);
            boolean isNew = file == null;
            if (isNew) {
                file = new DownloadFile();
                file.getStatis().setCreateTime(System.currentTimeMillis());
            } else if (file.getState() == DownloadFile.STATE_FINISHED
                    || !TextUtils.equals(file.getResUrl(), wrapper.getResUrl())
                    || !TextUtils.equals(file.getFilePath(), filePath)
                    || !FileUtil.isFileExist(filePath)) {
                // Asked again for a finished file, or the part on disk is gone or was for another
                // address: start over.
                file.setHaveRead(0);
            }
            file.setKey(key);
            file.setResUrl(wrapper.getResUrl());
            file.setFilePath(filePath);
            file.setFileName(wrapper.getFileName());
            // Keeps a size learned earlier when the new request gives none (0 or less), but a new
            // record always takes the request's value.
            if (wrapper.getFileSize() > 0 || isNew) {
                file.setFileSize(wrapper.getFileSize());
            }
            file.setMimeType(wrapper.getMimeType());
            file.setClassId(wrapper.getClassId());
            file.setDelete(0);
            file.setExt1(wrapper.getExt1());
            file.setExt2(wrapper.getExt2());
            file.setExt3(wrapper.getExt3());
            file.setExt4(wrapper.getExt4());
            file.setExt5(wrapper.getExt5());
            file.setExt6(wrapper.getExt6());
            file.setExt7(wrapper.getExt7());
            file.setExt8(wrapper.getExt8());
            file.setExt9(wrapper.getExt9());
            file.setExt10(wrapper.getExt10());
            file.setExt11(wrapper.getExt11());
            file.setState(DownloadFile.STATE_WAITING);
            // A new record gets its id from insertFile and only then enters cache; an existing
            // record is updated in place.
            if (isNew) {
                file.setId(operator.insertFile(file));
                cache.put(key, file);
            } else {
                operator.updateFile(file);
            }
            waiting.add(new Task(file, listener));
        }
        log("queued " + key + " " + file.getResUrl());
        // Notified after the lock is released, and the caller's listener is included even if it
        // was never registered.
        notifyProgress(file, DownloadFile.STATE_WAITING, listener);
        schedule();
        return true;
    }

    /**
     * Builds request parameters for the convenience download overloads. Without a name, the name
     * is the URL with its query and fragment stripped, cut after the last slash: a URL ending in
     * /p/app.apk?v=2#x gives app.apk. Without a key, the URL itself becomes the key.
     */
    private ParamsWrapper wrap(String resUrl, String mimeType, String name, String key, long fileLength, int classId) {
        ParamsWrapper wrapper = new ParamsWrapper();
        String fileName = name;
        if (TextUtils.isEmpty(fileName) && resUrl != null) {
            fileName = resUrl.replaceAll("[?#].*$", "");
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        }
        wrapper.setKey(TextUtils.isEmpty(key) ? resUrl : key);
        wrapper.setResUrl(resUrl);
        wrapper.setMimeType(mimeType);
        wrapper.setFileName(fileName);
        wrapper.setFileSize(fileLength);
        wrapper.setClassId(classId);
        return wrapper;
    }

    /**
     * Linear scan of the queue; callers must hold lock.
     */
    private Task findWaiting(String key) {
        for (Task task : waiting) {
            if (TextUtils.equals(task.file.getKey(), key)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Starts waiting downloads while fewer than the maximum run.
     */
    private void schedule() {
        List<Task> started = new ArrayList<>();
        final int downloadingCount;
        final int waitingCount;
        final int icon;
        synchronized (lock) {
            // FIFO, so the oldest queued task starts first; lowering the limit never stops running
            // tasks, it only holds queued ones back.
            while (downloading.size() < maxDownloadingNum && !waiting.isEmpty()) {
                Task task = waiting.removeFirst();
                downloading.put(task.file.getKey(), task);
                started.add(task);
            }
            downloadingCount = downloading.size();
            waitingCount = waiting.size();
            icon = notifyIcon;
        }
        // Submitted outside the lock, and each task is already in downloading, so a concurrent
        // schedule call cannot pick it up a second time.
        for (Task task : started) {
            executor.execute(task);
        }
        // Posted on every call, even when nothing started, with the counts captured under the
        // lock.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadingCountChange(downloadingCount, waitingCount, icon);
            }
        });
    }

    /**
     * Writes only state, haveRead and fileSize to the row matching the key, leaving every other
     * column as it was.
     */
    private void saveProgress(DownloadFile file) {
        HashMap<String, Object> columns = new HashMap<>();
        columns.put("state", file.getState());
        columns.put("haveRead", file.getHaveRead());
        columns.put("fileSize", file.getFileSize());
        operator.updateFile(columns, "key = ?", new String[]{file.getKey()});
    }

    private void notifyProgress(DownloadFile file, int state, IProgressListener own) {
        // Each listener gets its own try block, so one that throws a RuntimeException does not
        // stop the rest from being told.
        for (IProgressListener listener : listeners(own)) {
            try {
                listener.onProgressChanged(file, state);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyError(DownloadFile file, int error, IProgressListener own) {
        for (IProgressListener listener : listeners(own)) {
            try {
                listener.onError(file, error);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a snapshot in this order: registered listeners, then the global listener, then the
     * task's own listener, each at most once; a task listener that was also added through
     * addListener is called only once.
     */
    private List<IProgressListener> listeners(IProgressListener own) {
        List<IProgressListener> all = new ArrayList<>(listeners);
        IProgressListener global = globalListener;
        if (global != null && !all.contains(global)) {
            all.add(global);
        }
        if (own != null && !all.contains(own)) {
            all.add(own);
        }
        return all;
    }

    /**
     * A task ends here whatever the outcome: finished, stopped, cancelled or failed.
     */
    private void finish(Task task, boolean completed, int error) {
        DownloadFile file = task.file;
        synchronized (lock) {
            // The identity check makes sure only this task's own entry is removed.
            if (downloading.get(file.getKey()) == task) {
                downloading.remove(file.getKey());
            }
        }
        file.getStatis().setCurrentSpeed(0);
        // Cancellation wins over completion and stop: a cancelled task notifies nobody and saves
        // nothing, because cancelDownload already removed the record.
        if (task.cancelled) {
            if (task.deleteFile) {
                FileUtil.deleteFile(file.getFilePath());
            }
            log("cancelled " + file.getKey());
        } else if (completed) {
            file.setState(DownloadFile.STATE_FINISHED);
            saveProgress(file);
            log("finished " + file.getKey() + " " + file.getHaveRead() + " bytes");
            notifyProgress(file, DownloadFile.STATE_FINISHED, task.listener);
        } else if (task.stopped) {
            file.setState(DownloadFile.STATE_STOPPED);
            saveProgress(file);
            log("stopped " + file.getKey());
            notifyProgress(file, DownloadFile.STATE_STOPPED, task.listener);
        } else {
            file.setState(DownloadFile.STATE_FAILED);
            saveProgress(file);
            log("failed " + file.getKey() + " error " + error);
            notifyError(file, error, task.listener);
        }
        // Frees the slot for the next waiting task and reports the new counts.
        schedule();
    }

    /**
     * For tasks that never ran: the record is marked stopped, saved and announced without going
     * through finish.
     */
    private void stopWaiting(Task task) {
        task.file.setState(DownloadFile.STATE_STOPPED);
        saveProgress(task.file);
        notifyProgress(task.file, DownloadFile.STATE_STOPPED, task.listener);
    }

    /**
     * One download attempt for one record: stopped and cancelled are set from binder threads and
     * polled by the read loop, and deleteFile is read in finish.
     */
    private class Task implements Runnable {
        final DownloadFile file;
        final IProgressListener listener;
        volatile boolean stopped;
        volatile boolean cancelled;
        volatile boolean deleteFile;

        Task(DownloadFile file, IProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            boolean completed = false;
            // The error reported when an exception ends the attempt before a more specific code
            // has been set.
            int error = IProgressListener.ERROR_NETWORK;
            HttpURLConnection conn = null;
            InputStream in = null;
            RandomAccessFile out = null;
            try {
                file.setState(DownloadFile.STATE_START);
                notifyProgress(file, DownloadFile.STATE_START, listener);
                File target = new File(file.getFilePath());
                // Resumes from haveRead only if the partial file on disk is at least that long;
                // haveRead 5000 with a 3000-byte file restarts from 0.
                long start = file.getHaveRead();
                if (start > 0 && target.length() < start) {
                    start = 0;
                }
                conn = (HttpURLConnection) new URL(file.getResUrl()).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                if (start > 0) {
                    // An open-ended Range asks for everything from the first missing byte onward.
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                // A 200 drops the resume offset and a 206 keeps it; any other status fails as an
                // HTTP error, and the return still runs the finally block and therefore finish.
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server sends the whole file.
                    start = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    error = IProgressListener.ERROR_HTTP;
                    return;
                }
                String length = conn.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(length)) {
                    // On a 206 the header counts only the remaining bytes, so the total is offset
                    // plus length: 5000 and 15000 give 20000. A malformed header ends in the catch
                    // below with the network error.
                    file.setFileSize(start + Long.parseLong(length.trim()));
                }
                try {
                    FileUtil.createFolder(file.getFilePath());
                    out = new RandomAccessFile(target, "rw");
                    // Truncating to the offset drops any bytes past it, so a restart at 0 empties
                    // the file and a resume writes directly after the kept part.
                    out.setLength(start);
                    out.seek(start);
                } catch (IOException e) {
                    // Records a file error, then rethrows so the outer catch and finally still
                    // run.
                    error = IProgressListener.ERROR_FILE;
                    throw e;
                }
                file.setHaveRead(start);
                file.setState(DownloadFile.STATE_DOWNLOADING);
                // Saves the real starting point and the running state before the first byte is
                // read.
                saveProgress(file);
                notifyProgress(file, DownloadFile.STATE_DOWNLOADING, listener);

                in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                // Progress is saved and announced only when the integer percent changes, so at
                // most about 101 times per download and never while the size is unknown.
                int lastPercent = getPercent(file);
                long speedTime = System.currentTimeMillis();
                long speedBytes = 0;
                int len;
                // The flags are checked before each read, so a stop or cancel takes effect after
                // at most one more buffer, or once a blocked read returns or times out.
                while (!stopped && !cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    file.setHaveRead(file.getHaveRead() + len);
                    speedBytes += len;
                    long now = System.currentTimeMillis();
                    if (now - speedTime >= 1000) {
                        // Speed in KB/s over a window of at least one second: 2048000 bytes in
                        // 1000 ms gives 2000.
                        file.getStatis().setCurrentSpeed((int) (speedBytes * 1000 / 1024 / (now - speedTime)));
                        speedTime = now;
                        speedBytes = 0;
                    }
                    int percent = getPercent(file);
                    if (percent != lastPercent && !cancelled) {
                        lastPercent = percent;
                        saveProgress(file);
                        notifyProgress(file, DownloadFile.STATE_DOWNLOADING, listener);
                    }
                }
                if (!stopped && !cancelled) {
                    // When no size is known, whatever arrived counts as the whole file.
                    if (file.getFileSize() <= 0) {
                        file.setFileSize(file.getHaveRead());
                    }
                    // A body shorter than announced is a broken transfer.
                    completed = file.getHaveRead() >= file.getFileSize();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
                if (conn != null) {
                    conn.disconnect();
                }
                // Always reached, whether the attempt succeeded, returned early or threw.
                finish(this, completed, error);
            }
        }

        private void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The binder a bound client gets; each call works on this service.
     */
    public class DownloadBinder extends Binder implements IDownloadService {

        @Override
        public boolean download(ParamsWrapper wrapper, IProgressListener listener) {
            return enqueue(wrapper, listener);
        }

        @Override
        public boolean download(String resUrl, String mimeType, IProgressListener listener) {
            // All convenience overloads go through wrap, so the key defaults to the URL and, here,
            // the name to the URL's last path segment.
            return enqueue(wrap(resUrl, mimeType, null, null, 0, 0), listener);
        }

        @Override
        public boolean download(String resUrl, String mimeType, int classId, IProgressListener listener) {
            return enqueue(wrap(resUrl, mimeType, null, null, 0, classId), listener);
        }

        @Override
        public boolean download(String resUrl, String mimeType, String name, int classId, IProgressListener listener) {
            return enqueue(wrap(resUrl, mimeType, name, null, 0, classId), listener);
        }

        @Override
        public boolean download(String resUrl, String mimeType, String name, long id, int classId, IProgressListener listener) {
            // The numeric id becomes the key as its decimal string.
            return enqueue(wrap(resUrl, mimeType, name, String.valueOf(id), 0, classId), listener);
        }

        @Override
        public boolean download(String resUrl, String mimeType, String name, String key, long fileLength, int classId, IProgressListener listener) {
            return enqueue(wrap(resUrl, mimeType, name, key, fileLength, classId), listener);
        }

        @Override
        public boolean addToWaittingQueue(ParamsWrapper wrapper, IProgressListener listener) {
            // Same path as download: enqueue always queues, and schedule decides when the task
            // runs.
            return enqueue(wrapper, listener);
        }

        @Override
        public void cancelDownload(DownloadFile file, boolean isDeleteFile) {
            if (file == null) {
                return;
            }
            String key = file.getKey();
            DownloadFile record;
            synchronized (lock) {
                // A running task is only flagged and ends itself through finish; a queued task is
                // taken off the queue here and never runs.
                Task task = downloading.get(key);
                if (task == null) {
                    task = findWaiting(key);
                    waiting.remove(task);
                }
                if (task != null) {
                    task.deleteFile = isDeleteFile;
                    task.cancelled = true;
                }
                // The record leaves cache here and storage just below, even while its task is
                // still running.
                record = cache.remove(key);
            }
            operator.deleteFile(key);
            if (isDeleteFile) {
                // Prefers the path from the service's own record over the one in the caller's
                // copy.
                FileUtil.deleteFile(record != null ? record.getFilePath() : file.getFilePath());
            }
            log("removed " + key);
            schedule();
        }

        @Override
        public void stopDownload(String key) {
            Task task;
            synchronized (lock) {
                task = downloading.get(key);
                if (task != null) {
                    // A running task is only flagged; finish later marks it stopped, saves it and
                    // notifies.
                    task.stopped = true;
                    return;
                }
                task = findWaiting(key);
                waiting.remove(task);
            }
            // A queued task is stopped here directly, and schedule reports the changed counts.
            if (task != null) {
                stopWaiting(task);
                schedule();
            }
        }

        @Override
        public void stopAll() {
            List<Task> stopped;
            synchronized (lock) {
                for (Task task : downloading.values()) {
                    task.stopped = true;
                }
                // Queued tasks are copied and cleared under the lock, then stopped outside it, so
                // their notifications run without holding the lock.
                stopped = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (Task task : stopped) {
                stopWaiting(task);
            }
            schedule();
        }

        @Override
        public void removeFromWaittingQueue(String key) {
            Task task;
            synchronized (lock) {
                task = findWaiting(key);
                waiting.remove(task);
            }
            if (task != null) {
                stopWaiting(task);
                schedule();
            }
        }

        @Override
        public boolean isDownloading(String key) {
            synchronized (lock) {
                return key != null && downloading.containsKey(key);
            }
        }

        @Override
        public boolean isInWaittingQueue(String key) {
            synchronized (lock) {
                return findWaiting(key) != null;
            }
        }

        @Override
        public int getProgress(String key) {
            // Reads only the in-memory record, so a key missing from cache reports 0.
            return getPercent(getDownloadFileFromCache(key));
        }

        @Override
        public DownloadFile getDownloadFile(String key) {
            // Falls back to storage when the key is not cached; a record found there is not added
            // to cache.
            DownloadFile file = getDownloadFileFromCache(key);
            if (file == null && key != null) {
                List<DownloadFile> files = operator.queryFile("key = ?", new String[]{key});
                if (files != null && files.size() > 0) {
                    file = files.get(0);
                }
            }
            return file;
        }

        @Override
        public DownloadFile getDownloadFileFromCache(String key) {
            synchronized (lock) {
                return key == null ? null : cache.get(key);
            }
        }

        @Override
        public ArrayList<DownloadFile> getDownloadFilesFromCache() {
            synchronized (lock) {
                // The copy is taken under the lock, but its DownloadFile objects are the same
                // records the download threads keep updating.
                return new ArrayList<>(cache.values());
            }
        }

        @Override
        public void removeDownloadFileFromCache(String key) {
            synchronized (lock) {
                if (key != null) {
                    // Only forgets the in-memory record; storage and any running or queued task
                    // are left untouched.
                    cache.remove(key);
                }
            }
        }

        @Override
        public ArrayList<DownloadFile> getDownloadingFiles() {
            ArrayList<DownloadFile> files = new ArrayList<>();
            synchronized (lock) {
                for (Task task : downloading.values()) {
                    files.add(task.file);
                }
            }
            return files;
        }

        @Override
        public int getDownloadingSize() {
            synchronized (lock) {
                return downloading.size();
            }
        }

        @Override
        public ArrayList<DownloadFile> getWaittingFiles() {
            ArrayList<DownloadFile> files = new ArrayList<>();
            synchronized (lock) {
                for (Iterator<Task> it = waiting.iterator(); it.hasNext(); ) {
                    files.add(it.next().file);
                }
            }
            return files;
        }

        @Override
        public int getWaittingSize() {
            synchronized (lock) {
                return waiting.size();
            }
        }

        @Override
        public void addListener(IProgressListener listener) {
            if (listener != null) {
                // addIfAbsent keeps each listener registered at most once.
                listeners.addIfAbsent(listener);
            }
        }

        @Override
        public void removeListener(IProgressListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void setGolbalListener(IProgressListener listener) {
            // The global listener hears about every download, in addition to the registered
            // listeners and each task's own.
            globalListener = listener;
        }

        @Override
        public void setMaxDownloadingNum(int num) {
            synchronized (lock) {
                // Values below 1 become 1; schedule starts queued tasks at once if the limit went
                // up.
                maxDownloadingNum = Math.max(1, num);
            }
            schedule();
        }

        @Override
        public void setNotifyIcon(int icon) {
            synchronized (lock) {
                // Only handed to onDownloadingCountChange on the next schedule call.
                notifyIcon = icon;
            }
        }

        @Override
        public void setOnDownloadServiceDestroyListener(IDownloadServiceDestroyListener listener) {
            destroyListener = listener;
        }
    }
}
