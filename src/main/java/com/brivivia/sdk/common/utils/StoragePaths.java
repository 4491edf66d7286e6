/*
 * Builds every SDK file path once in a static initializer, exposes them as constants, and creates
 * or cleans the directories on demand. Shared paths hang off the external storage root under
 * /Android/BTGoDir/. App-specific paths come from the context's external files dir (falling back
 * to the internal files dir), its cache dir and its files dir. Loading the class calls
 * FwManager.getContext(), so that must already return a context. createDirectories acts only after
 * privacy agreement and while external storage is mounted.
 */
package com.brivivia.sdk.common.utils;

import android.os.Build;
import android.os.Environment;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.api.SDKApi;

import java.io.File;

/**
 * 文件路径工具
 *
 */
public class StoragePaths {

    public static String externalStorageRoot;

    public static final String rootDir;//文件根目录 /sdcard/Android/BTGoDir/
    public static final String configDir;//文件二级目录 /sdcard/Android/BTGoDir/config/
    public static final String internalDir;//文件二级目录 /sdcard/Android/BTGoDir/internal/
    public static final String ucacheDir;//文件二级目录 /sdcard/Android/BTGoDir/internal/ucache/

    public static String externalFilesPath;

    public static final String logFilePath;//log路径 externalFilesPath/Log/log.txt
    public static final String apkDir;//apk缓存目录 externalFilesPath/Apk/
    public static final String imageDir;//图片缓存目录 externalFilesPath/.image/

    public static final String cacheDirPath;//应用缓存目录 /data/data/包名/cache
    public static final String filesDirPath;//应用文件目录 /data/data/包名/files
    public static final String internalUcacheDir;//应用文件目录下的 ucache/
    public static final String cacheImageDir;//图片缓存目录 /data/data/包名/cache/image/

    static {
        File externalFilesDir = null;
        // 获取公共存储卡，无则获取存储根目录或数据目录
        externalFilesDir = Environment.getExternalStorageDirectory();
        if (externalFilesDir == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                externalFilesDir = Environment.getStorageDirectory();
            } else {
                externalFilesDir = Environment.getDataDirectory();
            }

        }
        if (externalFilesDir != null) {
            externalStorageRoot = externalFilesDir.getAbsolutePath();
        } else {
            externalStorageRoot = "";
        }

        // The shared directories nest and each ends with "/": configDir and internalDir sit under
        // rootDir, and ucacheDir under internalDir.
        rootDir = externalStorageRoot + "/Android/BTGoDir/";

        configDir = rootDir + "config/";

        internalDir = rootDir + "internal/";

        ucacheDir = internalDir + "ucache/";

        // 获取 app 外部文件目录，无则获取 app 内部文件目录
        externalFilesDir = FwManager.getContext().getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = FwManager.getContext().getFilesDir();
        }
        if (externalFilesDir != null) {
            externalFilesPath = externalFilesDir.getAbsolutePath();
        } else {
            externalFilesPath = "";
        }

        // logFilePath names a file, while apkDir and imageDir are directories; all three live
        // under externalFilesPath.
        logFilePath = externalFilesPath + "/Log/log.txt";

        apkDir = externalFilesPath + "/Apk/";

        imageDir = externalFilesPath + "/.image/";

        // getAbsolutePath gives no trailing separator, so "/ucache/" and "/image/" add their own.
        cacheDirPath = FwManager.getContext().getCacheDir().getAbsolutePath();

        filesDirPath = FwManager.getContext().getFilesDir().getAbsolutePath();

        internalUcacheDir = filesDirPath + "/ucache/";

        cacheImageDir = cacheDirPath + "/image/";
    }


    /**
     * 清除临时/缓存等文件
     * 清除 logFilePath apkDir imageDir，然后重建目录
     */
    public static void cleanTempFiles() {
        // Nothing is deleted when external storage is not mounted. Deletion and recreation run on
        // a new thread, so the caller returns before the files are gone.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFile(logFilePath);
                FileUtil.deleteFile(apkDir);
                FileUtil.deleteFile(imageDir);
                // Recreates apkDir and imageDir after deletion. The log file's folder is not part
                // of createDirectories, so it is not recreated.
                createDirectories();
            }
        }).start();
    }

    /**
     * 创建内部目录
     */
    public static void createDirectories() {
        // Nothing is created before privacy consent, so a cleanTempFiles call in that state
        // deletes without recreating.
        if (!SDKApi.isAgreePrivacy()) {
            return;
        }

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // Parents are ensured before children: rootDir, then configDir and internalDir, then
        // ucacheDir. internalUcacheDir and cacheImageDir are not created here.
        ensureFolder(rootDir);

        ensureFolder(configDir);

        ensureFolder(internalDir);

        ensureFolder(ucacheDir);

        ensureFolder(apkDir);

        ensureFolder(imageDir);
    }

    /**
     * Rechecks the mount state on its own because it can be called directly. FileUtil failures are
     * printed and ignored, so callers cannot tell whether the folder now exists.
     */
    public static void ensureFolder(String folder) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            if (!FileUtil.isFileExist(folder)) {
                FileUtil.createFolder(folder, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
