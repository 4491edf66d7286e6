/*
 * Reads the distribution channel string embedded in the app's own APK file. readChannelFromApk
 * gets the installed APK path from the application info and passes the file to
 * readChannelFromFile. That method asks the reader's V2 method first and falls back to V1 only
 * when V2 returns null.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * 读取渠道工具类
 *
 */

public class ChannelUtils {
    public static String readChannelFromFile(File sourceDir) {
        String channel = ChannelReader.getChannelByV2(sourceDir);
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(sourceDir);
        }
        return channel;
    }

    public static String readChannelFromApk(Context context) {
        String apkPath = getApkSourcePath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        File apkFile = new File(apkPath);
        return readChannelFromFile(apkFile);
    }

    /**
     * 获取APK文件路径
     */
    public static String getApkSourcePath(Context context) {
        String result = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Any failure here, including a null context, is caught, so callers only see a null
            // path and readChannelFromApk returns null.
            if (appInfo == null) return result;
            result = appInfo.sourceDir;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }
}
