/*
 * Reads Android system properties by running getprop and caches a ROM version string for Huawei
 * devices. loadRomVersion checks the manufacturer property and, on a Huawei device, fills
 * romVersion from one of two version properties. getRomVersion then returns that cached value,
 * which stays empty until loadRomVersion has run and found one.
 */
package com.brivivia.sdk.common.helper;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>
 * 系统信息
 * </p>
 */
public class SystemProperties {
    // ROM 版本是否已读取
    public static boolean romChecked;
    public static String romVersion = "";

    public static String getRomVersion() {
        return romVersion;
    }


    /**
     * 读取华为设备的 ROM 版本，只执行一次
     */
    public static void loadRomVersion() {
        // The flag is set before reading, so a failed or empty lookup is never retried.
        if (romChecked) {
            return;
        }
        romChecked = true;
        try {
            String brandName = getSystemProperty("ro.product.manufacturer");
            if (!TextUtils.isEmpty(brandName)) {
                brandName = brandName.trim().toLowerCase();
                // Matches case-insensitively, so HUAWEI becomes huawei; the second property is
                // tried only when the first yields nothing.
                if (brandName.contains("huawei")) {
                    String version = getSystemProperty("ro.sys.anco.product.software.version");
                    if (!TextUtils.isEmpty(version))
                        romVersion = version.trim();
                    if (TextUtils.isEmpty(romVersion)) {
                        version = getSystemProperty("hw_sc.build.platform.version");
                        if (!TextUtils.isEmpty(version))
                            romVersion = version.trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String property) {
        // Each output line is appended with a newline, so a value comes back with a trailing
        // newline, which loadRomVersion trims. Reading stops at the end of output or at the first
        // empty line. On any failure, whatever text was collected so far, possibly none, is
        // returned.
        StringBuilder propertyBuilder = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            //执行 getprop 命令
            Process p = Runtime.getRuntime().exec("getprop " + property);
            //获取命令的输出
            inputStream = p.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            //循环逐行读取命令执行的结果，如果已输出为空则结束循环
            for (String str = bufferedReader.readLine(); str != null && str.length() > 0; str = bufferedReader.readLine()) {
                propertyBuilder.append(str).append("\n");
            }
            //等待命令结束
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return propertyBuilder.toString();
    }


}
