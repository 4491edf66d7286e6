/*
 * Writes a channel id into a downloaded APK on the device, picking the method from the APK's
 * signature scheme. needsSubpack decides whether a file qualifies from the global client-subpack
 * switch, the configured repack channel id and any channel id already in the file. applySubpack
 * then runs packV1, which rewrites the zip with an extra empty marker entry, or packV2, which
 * hands a JSON payload to ChannelWriter. While a pack runs, the file's key sits in the shared
 * processingKeys set, and a download-state broadcast is sent when packing starts and again when it
 * ends.
 */
package com.brivivia.sdk.common.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.ApkSignUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.chlwriter.ChannelWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * @desc : 应用分包相关
 */
public class SubpackHelper {
    public final static String TAG = "subpack";
    /**
     * Keys of files being repacked; shared by all callers, and needsSubpack checks it to refuse a
     * second concurrent pack of the same file.
     */
    public static HashSet<String> processingKeys = new HashSet<>();

    /**
     * 是否正在分包
     *
     * @return
     */
    public static boolean isProcessing(String packageName) {
        return processingKeys.contains(packageName);
    }

    /**
     * 是否需要分包（本地分包）
     * <p>
     * 1、是否需要开放分渠道包到客户端the subpack switch
     * 2、游戏类型是支持
     * 3、该游戏的服务器上没有对应的渠道包，即非单独配置过channelid
     * <p>
     *
     * @param downloadFile
     * @return
     */
    public static boolean needsSubpack(DownloadFile downloadFile) {
        //如果已经在分包中，则直接过滤，防止并发分包导致安装失败
        if (isProcessing(downloadFile.getKey())) {
            return false;
        }
        //是否服务器单独配置了channelid
        if ("0".equals(downloadFile.getExt11())) {
            LogUtil.d(TAG, "--该游戏不需要本地分包");
            return false;
        }

        // Without loaded global config or its scattered config section there is nothing to decide
        // from, so packing is skipped.
        if (SdkGlobalConfig.getInstance() == null || SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() == null) {
            return false;
        }
        //the subpack switch
        int repackStatus = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getOpenClientSubpack();
        if (repackStatus != 1) {
            return false;
        }

        //未配置渠道id，则不需要本地分包
        if (TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getRepackChannelId())) {
            LogUtil.d(TAG, "--repackChannelId not config.");
            return false;
        }

        //已经有渠道id
        String filePath = downloadFile.getFilePath();
        // Sign types 1 and 2 are checked for an existing channel id, where 0 means none; type 3 is
        // refused; any other value falls through and returns true.
        int signType = ApkSignUtil.getSignType(filePath);
        LogUtil.d(TAG, "--signType:" + signType + ",repackChannelId:" + SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getRepackChannelId());
        if(signType == 1){
            long channelId = SdkUtils.readZipChannelId(filePath);
            if (channelId != 0) {
                LogUtil.d(TAG, "--the game(v1) already had channelid:" + channelId);
                return false;
            }

        }else if(signType == 2){
            long channelId = SdkUtils.readApkV2ChannelId(filePath);
            if (channelId != 0) {
                LogUtil.d(TAG, "--the game(v2) already had channelid:" + channelId);
                return false;
            }
        }else if(signType == 3) {
            LogUtil.d(TAG, "--the game(v3) nonsupport subpack.");
            return false;
        }

        return true;
    }

    /**
     * 分包开关是否开启
     */
    public static boolean isSubpackEnabled() {
        if (SdkGlobalConfig.getInstance() == null || SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() == null) {
            return false;
        }
        return SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getOpenClientSubpack() == 1;
    }

    /**
     * 采用V2方式分包
     *
     * @param downloadFile 下载文件
     * @param brandId      品牌id
     * @return 是否成功
     */
    public static boolean packV2(DownloadFile downloadFile, int brandId) {
        // A null file or a missing APK returns false before any key is registered, so no broadcast
        // is sent in those cases.
        if (downloadFile == null) {
            return false;
        }
        LogUtil.d(TAG, "--start v2 pack：" + downloadFile.getFilePath());
        String apkFilePath = downloadFile.getFilePath();
        File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            return false;
        }
        // Mark the key and broadcast with error -1 before writing, so listeners can see the file
        // as busy.
        processingKeys.add(downloadFile.getKey());
        BroadcastUtil.sendBroadcast(buildDownloadStateIntent(downloadFile.getKey(), downloadFile.getState(), -1));
        try {
            JSONObject object = new JSONObject();
            // The channel id, brand id and app id go into one JSON string under the keys
            // channelid, brandid and fromAppId.
            object.put("channelid", SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getRepackChannelId());
            object.put("brandid", brandId);
            object.put("fromAppId", BtgoSdk.getAppId());
            String text = object.toString();
            LogUtil.d(TAG, "--v2 pack will write：" + text);
            //写入多渠道信息
            ChannelWriter.put(apkFile, text);
            LogUtil.d(TAG, "--v2 pack finished.");
        } catch (Exception e) {
            LogUtil.d(TAG, "--v2 pack error：" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure, so the key is always released and a second broadcast
            // always follows the first.
            processingKeys.remove(downloadFile.getKey());
            BroadcastUtil.sendBroadcast(buildDownloadStateIntent(downloadFile.getKey(), downloadFile.getState(), -1));
        }
        return true;
    }

    /**
     * 采用渠道打包方式分包（自动识别）
     *
     * @param downloadFile 下载文件
     * @param brandId      品牌id
     * @return 是否成功
     */
    public static boolean applySubpack(DownloadFile downloadFile, int brandId) {
        // brandId is only used on the V2 path; any sign type other than 1 or 2 returns false
        // without touching the file.
        int signType = ApkSignUtil.getSignType(downloadFile.getFilePath());
        if (signType == 1) {
            return packV1(downloadFile);
        }
        if (signType == 2) {
            return packV2(downloadFile, brandId);
        }
        return false;
    }

    /**
     * 采用V1方式分包
     */
    public static boolean packV1(DownloadFile downloadFile) {
        // Unlike packV2, no null or existence check is made here; a missing file ends in the catch
        // block and returns false.
        LogUtil.d(TAG, "--开始分包：" + downloadFile.getFilePath());
        processingKeys.add(downloadFile.getKey());
        BroadcastUtil.sendBroadcast(buildDownloadStateIntent(downloadFile.getKey(), downloadFile.getState(), -1));
        String channelId = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getRepackChannelId();
        String filePath = downloadFile.getFilePath();
        // The copy is built beside the original and replaces it only after a successful rename.
        String targetName = filePath + ".temp";
        try {
            ZipFile szipFile = new ZipFile(new File(filePath));
            ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(new File(targetName)));
            // 复制文件
            final Enumeration<? extends ZipEntry> entries = szipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final InputStream inputStream = szipFile.getInputStream(entry);
                // Only name and method are carried over from each entry; for STORED entries
                // ZipOutputStream needs size and CRC before the data, so they are copied from the
                // source entry.
                final ZipEntry e = new ZipEntry(entry.getName());
                e.setMethod(entry.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    e.setSize(entry.getSize());
                    e.setCrc(entry.getCrc());
                }
                outputStream.putNextEntry(e);
                // Each entry is streamed through a 4096-byte buffer.
                final byte[] data = new byte[4096];
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.closeEntry();
            }
            // 写入渠道号
            final ZipEntry zipEntry = new ZipEntry("META-INF/btgo_channel_" + channelId);
            outputStream.putNextEntry(zipEntry);
            outputStream.closeEntry();
            // Both zips are closed before the rename so the temp copy is fully written.
            outputStream.close();
            szipFile.close();
            // A failed rename deletes the temp copy and returns false, leaving the original file
            // in place.
            boolean result = FileUtil.rename(targetName, filePath);
            if (!result) {
                deleteFailedPack(targetName, "rename file error");
                return false;
            }
            LogUtil.d(TAG, "--分包完成，渠道ID=" + channelId);
            return true;
        } catch (Exception e) {
            // Any failure while copying or writing deletes the partial temp file, then the method
            // falls through to return false.
            deleteFailedPack(targetName, e.getMessage());
        } finally {
            processingKeys.remove(downloadFile.getKey());
            BroadcastUtil.sendBroadcast(buildDownloadStateIntent(downloadFile.getKey(), downloadFile.getState(), -1));
        }
        return false;
    }

    public static void deleteFailedPack(String targetName, String errorMsg) {
        FileUtil.deleteFile(targetName);
        LogUtil.d(TAG, "--分包出错，errorMsg=" + errorMsg);
    }

    public static Intent buildDownloadStateIntent(String key, int state, int error) {
        // The action is prefixed with the host app's package name, so each app gets its own action
        // string; every caller in this class passes error -1.
        String action = FwManager.getContext().getPackageName() + ".ACTION_DOWNLOAD_STATE_CHANGED";
        Intent intent = new Intent(action);
        intent.putExtra("key", key);
        intent.putExtra("fileState", state);
        intent.putExtra("errorType", error);
        return intent;
    }


}
