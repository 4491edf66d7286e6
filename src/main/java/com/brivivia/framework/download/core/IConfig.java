package com.brivivia.framework.download.core;

/**
 * 下载配置
 */
public interface IConfig {

    /** 未指定保存路径的下载存放的目录，以"/"结尾 */
    String getSaveDir();

    /** 同时下载的最大任务数(服务可再用setMaxDownloadingNum调整) */
    int getMaxDownloadingNum();
}
