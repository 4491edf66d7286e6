/*
 * Keeps one process-wide handle to the bound download service and forwards download, queue, cache
 * and listener calls to it. connect starts the service and binds it for a given Context, storing
 * each connection in a map keyed by a new ContextWrapper. When the binder arrives, the connection
 * stores it in the static service field, applies the saved notification icon, calls the bound
 * listener and attaches listeners that were registered before binding. Each forwarding method
 * first checks isServiceBound and otherwise returns 0, false or null, or does nothing. unbind
 * removes one connection and clears the service only once no connections remain.
 */
package com.brivivia.sdk.common.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivivia.framework.download.IDownloadService;
import com.brivivia.framework.download.IDownloadServiceDestroyListener;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载服务包装类
 *
 */
public class DownloadServiceHelper {

    /**
     * 服务绑定监听器
     *
     */
    public static interface ServiceBoundListener {
        /**
         * Called from the connection callback once the binder has been stored and the icon
         * applied, and before the pending listeners are attached.
         */
        public void onServiceBound();
    }

    /**
     * Returned by connect so the caller can later pass back the exact wrapper that was used as the
     * map key; unbind looks the connection up by that wrapper, not by the original Context.
     */
    public static class ContextHolder {
        public ContextWrapper wrapper;

        public ContextHolder(ContextWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }

    /**
     * Shared by all connections; null means not bound, which makes every forwarding method fall
     * back to its default. It is set in onServiceConnected and cleared on disconnect or when the
     * last connection is unbound.
     */
    public static IDownloadService service;

    // 绑定的各个Context
    public static HashMap<Context, DownloadServiceConnection> connections =
            new HashMap<Context, DownloadServiceConnection>();

    // 服务绑定之前注册的监听器，等服务绑定成功后再添加
    public static ArrayList<IProgressListener> pendingListeners =
            new ArrayList<IProgressListener>();

    /**
     * Remembered so it can be applied to a service that binds later; setNotifyIcon2 writes it and
     * onServiceConnected reads it.
     */
    public static int notifyIcon;

    /**
     * 绑定下载服务
     *
     * @param context  当前上下文
     * @param listener 服务绑定监听器
     * @return context包装，可通过{@link #unbind}解除绑定
     */
    public static ContextHolder connect(Context context, ServiceBoundListener listener) {
        // Any exception from starting or binding is printed and ends in a null return, the same
        // result as a bind that returns false.
        try {
            // Each call creates a new wrapper that is both the binding context and the map key, so
            // two connects from one Context give two entries, and each must be unbound.
            ContextWrapper wrapper = new ContextWrapper(context);
            // 启动下载服务
            wrapper.startService(new Intent(wrapper, DownloadService.class));
            // 绑定服务
            DownloadServiceConnection conn = new DownloadServiceConnection(listener);
            // Binding with flags 0 does not create the service, which is why startService comes
            // first. Only a successful bind is recorded and returned; otherwise control falls
            // through to null.
            if (wrapper.bindService(new Intent().setClass(wrapper, DownloadService.class), conn, 0)) {
                connections.put(wrapper, conn);
                return new ContextHolder(wrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解除绑定下载服务
     *
     * @param holder 由{@link #connect}返回
     */
    public static void unbind(ContextHolder holder) {
        // A null holder, or one already unbound, is ignored, so a second unbind with the same
        // holder does nothing.
        if (holder == null) return;
        ContextWrapper w = holder.wrapper;
        DownloadServiceConnection conn = connections.remove(w);
        if (conn == null) return;
        w.unbindService(conn);
        // The shared reference is dropped only when no other Context still holds a connection; for
        // example, after connecting from two screens and unbinding one, the service stays usable
        // for the other.
        if (connections.isEmpty()) {
            service = null;
        }
    }

    /**
     * One instance per connect call; it carries that caller's bound listener and installs the
     * binder into the shared static state.
     */
    public static class DownloadServiceConnection implements ServiceConnection {

        public ServiceBoundListener listener;

        public DownloadServiceConnection(ServiceBoundListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {

            // A binder that does not itself implement IDownloadService, such as a proxy from
            // another process, is ignored, and the helper stays unbound.
            if (arg1 != null && (arg1 instanceof IDownloadService)) {
                setService((IDownloadService) arg1);
                getService().setNotifyIcon(getNotifyIcon());
                // 服务已绑定
                if (listener != null) {
                    listener.onServiceBound();
                }
                // 添加绑定服务之前注册的监听器
                if (getPendingListeners() != null && getPendingListeners().size() > 0) {
                    // Each pending listener is added to the service, then the list is cleared so a
                    // later reconnect does not add the same listeners again.
                    for (IProgressListener listener : (ArrayList<IProgressListener>) getPendingListeners()) {
                        getService().addListener(listener);
                    }
                    getPendingListeners().clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the service for all callers, but the connection stays in connections until
            // unbind; forwarding calls return their defaults until the system reconnects.
            setService(null);
        }
    }


    public static void setOnDownloadServiceDestroyListener(IDownloadServiceDestroyListener listener) {
        if (isServiceBound()) {
            service.setOnDownloadServiceDestroyListener(listener);
        }
    }

    /**
     * 停止所有任务
     */
    public static void stopAll() {
        if(isServiceBound()){
            service.stopAll();
        }
    }

    public static int getWaitingSize() {
        int size = 0;
        if(isServiceBound()){
            size = service.getWaittingSize();
        }
        return size;
    }

    public static int getDownloadingSize() {
        int size = 0;
        if(isServiceBound()){
            size = service.getDownloadingSize();
        }
        return size;
    }


    public static boolean isInWaitingQueue(String url) {
        boolean isInWaitting = false;
        if(isServiceBound()){
            isInWaitting = service.isInWaittingQueue(url);
        }
        return isInWaitting;
    }

    /**
     * Returns null rather than an empty list when unbound, as do the other list and file getters,
     * so callers must check for null.
     */
    public static ArrayList<DownloadFile> getDownloadingFiles() {
        ArrayList<DownloadFile> list = null;
        if(isServiceBound()){
            list = service.getDownloadingFiles();
        }
        return list;
    }

    public static ArrayList<DownloadFile> getWaitingFiles() {
        ArrayList<DownloadFile> list = null;
        if(isServiceBound()){
            list = service.getWaittingFiles();
        }
        return list;
    }

    public static ArrayList<DownloadFile> getDownloadFilesFromCache() {
        ArrayList<DownloadFile> list = null;
        if(isServiceBound()){
            list = service.getDownloadFilesFromCache();
        }
        return list;
    }

    public static DownloadFile getDownloadFileFromCache(String url) {
        DownloadFile down = null;
        if(isServiceBound()){
            down = service.getDownloadFileFromCache(url);
        }
        return down;
    }

    public static void removeDownloadFileFromCache(String url) {
        if(isServiceBound()){
            service.removeDownloadFileFromCache(url);
        }
    }

    /**
     * When unbound, the listener is queued once (an equal listener already in the list is skipped)
     * and is attached when the service binds.
     */
    public static void addGlobalListener(IProgressListener listener) {
        if (isServiceBound()) {
            service.setGolbalListener(listener);
        } else if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
        }
    }

    /**
     * Same queuing as addGlobalListener, so a listener may be registered before connect completes
     * and takes effect on binding.
     */
    public static void addListener2(IProgressListener listener) {
        if (isServiceBound()) {
            service.addListener(listener);
        } else if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
        }
    }

    public static boolean addToWaitingQueue(ParamsWrapper wrapper, IProgressListener listener) {
        boolean isAdd = false;
        if(isServiceBound()){
            isAdd = service.addToWaittingQueue(wrapper, listener);
        }
        return isAdd;
    }

    public static void setMaxDownloadingNum(int num) {
        if(isServiceBound()){
            service.setMaxDownloadingNum(num);
        }
    }

    /**
     * Acts only on the bound service; pendingListeners is left unchanged.
     */
    public static void removeListener(IProgressListener listener) {
        if(isServiceBound()){
            service.removeListener(listener);
        }
    }

    public static void cancelDownload(DownloadFile downloadFile, boolean isDeleteFile) {
        if(isServiceBound()){
            service.cancelDownload(downloadFile, isDeleteFile);
        }
    }

    /**
     * The single test behind every forwarding method; it becomes true as soon as the binder is
     * stored, before pending listeners are attached.
     */
    public static boolean isServiceBound() {
        return service != null;
    }

    /**
     * Every download overload returns false when unbound, so a false result can mean either not
     * bound or refused by the service.
     */
    public static boolean download(ParamsWrapper wrapper, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(wrapper, listener);
        }
        return result;
    }

    public static boolean download(String resUrl, String mimeType, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(resUrl, mimeType, listener);
        }
        return result;
    }

    public static boolean download(String resUrl, String mimeType, int ext, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(resUrl, mimeType, ext, listener);
        }
        return result;
    }

    public static boolean download(String resUrl, String mimeType, String name, int ext, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(resUrl, mimeType, name, ext, listener);
        }
        return result;
    }

    public static boolean download(String resUrl, String mimeType, String name, long id, int ext, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(resUrl, mimeType, name, id, ext, listener);
        }
        return result;
    }

    public static boolean download(String resUrl, String mimeType, String name, String key, long fileLength, int ext, IProgressListener listener) {
        boolean result = false;
        if (isServiceBound()) {
            result = service.download(resUrl, mimeType, name, key, fileLength, ext, listener);
        }
        return result;
    }

    public static DownloadFile getDownloadFile(String key){
        DownloadFile downloadFile = null;
        if(isServiceBound()){
            downloadFile = service.getDownloadFile(key);
        }
        return downloadFile;
    }

    /**
     * Returns 0 when unbound, which callers cannot tell apart from a reported progress of 0.
     */
    public static int getProgress(String key) {
        if (isServiceBound()) {
            return service.getProgress(key);
        }
        return 0;
    }

    public static boolean isDownloading(String key) {
        boolean isDownloading = false;
        if(isServiceBound()){
            isDownloading = service.isDownloading(key);
        }
        return isDownloading;
    }

    public static void removeFromWaitingQueue(String url) {
        if(isServiceBound()){
            service.removeFromWaittingQueue(url);
        }
    }

    /**
     * Stores the icon first so it is kept until binding, then also pushes it at once to a bound
     * service.
     */
    public static void setNotifyIcon2(int icon) {
        notifyIcon = icon;
        if (isServiceBound()) {
            service.setNotifyIcon(icon);
        }
    }

    public static void stopDownload(String key) {
        if (isServiceBound()) {
            service.stopDownload(key);
        }
    }

    public static int getNotifyIcon() {
        return notifyIcon;
    }

    /**
     * Raw ArrayList return type; onServiceConnected casts it back to a list of IProgressListener.
     */
    public static ArrayList getPendingListeners() {
        return pendingListeners;
    }

    public static boolean isServiceAvailable() {
        return service != null;
    }

    public static IDownloadService getService() {
        return service;
    }

    /**
     * Returns the value passed in, so the call can be used inline.
     */
    public static IDownloadService setService(IDownloadService service) {
        DownloadServiceHelper.service = service;
        return service;
    }
}
