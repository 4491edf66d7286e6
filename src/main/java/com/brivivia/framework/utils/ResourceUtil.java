/*
 * Reads a whole asset file into a string through one static helper, returning null instead of
 * throwing.
 */
package com.brivivia.framework.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets资源
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * 以UTF-8文本读取assets下的文件，文件不存在或读取失败时返回null
     */
    public static String getFileFromAssets(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Bytes are gathered first and decoded once at the end, so a multibyte UTF-8 character
            // split across two 4096-byte reads still decodes correctly.
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
