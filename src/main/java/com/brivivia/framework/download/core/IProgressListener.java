/*
 * Two callbacks per file: state changes with the new STATE_* value, and failures with one of the
 * ERROR_* codes.
 */
package com.brivivia.framework.download.core;

/**
 * 下载进度监听：state为DownloadFile.STATE_*，error为下面的ERROR_*
 */
public interface IProgressListener {

    /** 连接失败或读写中断 */
    int ERROR_NETWORK = 1;
    /** 服务器应答不是成功的状态码 */
    int ERROR_HTTP = 2;
    /** 本地文件无法写入 */
    int ERROR_FILE = 3;

    void onProgressChanged(DownloadFile file, int state);

    void onError(DownloadFile file, int error);
}
