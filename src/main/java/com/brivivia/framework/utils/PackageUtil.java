package com.brivivia.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 安装APK
 */
public final class PackageUtil {

    /** 静默安装成功 */
    private static final int INSTALL_SUCCEEDED = 1;
    /** 静默安装不可用或失败，需要普通安装 */
    private static final int INSTALL_NEEDS_NORMAL = 2;

    private PackageUtil() {
    }

    /**
     * 打开系统安装界面安装apk
     */
    public static void installNormal(Context context, String filePath) {
        if (context == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".btgo.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 通过pm静默安装(需系统或root权限)，成功返回1，否则返回2
     */
    public static int installSilent(Context context, String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return INSTALL_NEEDS_NORMAL;
        }
        Process process = null;
        try {
            process = new ProcessBuilder("pm", "install", "-r", filePath).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                }
            }
            process.waitFor();
            return out.toString().contains("Success") ? INSTALL_SUCCEEDED : INSTALL_NEEDS_NORMAL;
        } catch (Exception e) {
            return INSTALL_NEEDS_NORMAL;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
