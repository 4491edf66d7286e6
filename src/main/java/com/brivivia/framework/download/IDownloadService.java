/*
 * Contract of the download service: tasks are identified by a string key and are started directly,
 * or queued when the concurrent limit is full; they are paused, cancelled and looked up by that
 * key. The download overloads differ only in how much the caller fills in, up to a full
 * ParamsWrapper. Progress reaches three kinds of listener: per-file listeners passed to download,
 * listeners added with addListener, and the single global listener.
 */
package com.brivivia.framework.download;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;

/**
 * 下载服务接口，由绑定下载服务得到的IBinder实现
 */
public interface IDownloadService {

    /**
     * 开始下载(同时下载数已满时进入等待队列)。已暂停或失败的同key任务从断点继续
     *
     * @param listener 只收到这个文件的事件，可为null
     * @return 是否受理；任务已在下载或等待中时为false
     */
    boolean download(ParamsWrapper wrapper, IProgressListener listener);

    /** key为地址，文件名取地址最后一段 */
    boolean download(String resUrl, String mimeType, IProgressListener listener);

    /** classId为分类 */
    boolean download(String resUrl, String mimeType, int classId, IProgressListener listener);

    /**
     * Like the shorter overloads, but the saved file name is given rather than taken from the
     * address.
     */
    boolean download(String resUrl, String mimeType, String name, int classId, IProgressListener listener);

    /** id作为任务key */
    boolean download(String resUrl, String mimeType, String name, long id, int classId, IProgressListener listener);

    /**
     * The caller picks the task key and passes the expected file length.
     */
    boolean download(String resUrl, String mimeType, String name, String key, long fileLength, int classId, IProgressListener listener);

    /** 加入等待队列末尾，轮到时开始 */
    boolean addToWaittingQueue(ParamsWrapper wrapper, IProgressListener listener);

    /** 取消任务：停止下载、删除记录，isDeleteFile为true时删除文件 */
    void cancelDownload(DownloadFile file, boolean isDeleteFile);

    /** 暂停任务，保留记录和已下载部分 */
    void stopDownload(String key);

    void stopAll();

    void removeFromWaittingQueue(String key);

    boolean isDownloading(String key);

    /**
     * Together with isDownloading, this covers the two cases in which download refuses a task.
     */
    boolean isInWaittingQueue(String key);

    /** 下载进度百分比 */
    int getProgress(String key);

    /** 内存中的记录，没有时查存储 */
    DownloadFile getDownloadFile(String key);

    DownloadFile getDownloadFileFromCache(String key);

    ArrayList<DownloadFile> getDownloadFilesFromCache();

    void removeDownloadFileFromCache(String key);

    ArrayList<DownloadFile> getDownloadingFiles();

    int getDownloadingSize();

    ArrayList<DownloadFile> getWaittingFiles();

    int getWaittingSize();

    void addListener(IProgressListener listener);

    void removeListener(IProgressListener listener);

    /** 全局监听，收到所有文件的事件；只保留一个 */
    void setGolbalListener(IProgressListener listener);

    void setMaxDownloadingNum(int num);

    /** 下载通知的图标 */
    void setNotifyIcon(int icon);

    void setOnDownloadServiceDestroyListener(IDownloadServiceDestroyListener listener);
}
