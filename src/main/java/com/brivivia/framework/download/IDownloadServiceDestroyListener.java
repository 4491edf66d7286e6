/*
 * Single no-argument callback, set through IDownloadService.setOnDownloadServiceDestroyListener.
 */
package com.brivivia.framework.download;

/**
 * 下载服务销毁监听
 */
public interface IDownloadServiceDestroyListener {

    void onDownloadServiceDestroy();
}
