/*
 * Default IConfig: the constructor works out the save directory once from the Context, and the
 * download limit is a constant.
 */
package com.brivivia.framework.download;

import android.content.Context;

import com.brivivia.framework.download.core.IConfig;

import java.io.File;

/**
 * 默认下载配置：文件存放在应用的外部文件目录(无则内部文件目录)下的Download/，同时下载3个
 */
public class DownloadConfig implements IConfig {

    public static final int DEFAULT_MAX_DOWNLOADING_NUM = 3;

    private final String saveDir;

    public DownloadConfig(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        saveDir = dir.getAbsolutePath() + "/Download/";
    }

    @Override
    public String getSaveDir() {
        return saveDir;
    }

    @Override
    public int getMaxDownloadingNum() {
        return DEFAULT_MAX_DOWNLOADING_NUM;
    }
}
