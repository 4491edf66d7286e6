package com.brivivia.framework.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public final class SDCardUtil {

    private SDCardUtil() {
    }

    /**
     * 外部存储是否已挂载
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储可用空间是否不少于size字节
     */
    public static boolean hasEnoughSpace(long size) {
        if (!hasSDCard()) {
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() >= size;
    }

    /**
     * 内部存储总大小，单位:字节
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }
}
