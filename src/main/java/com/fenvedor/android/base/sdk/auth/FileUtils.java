/*
 * Reads or writes a whole file as a string using the platform default charset, and swallows
 * IOExceptions so callers get "" or nothing happens.
 */
package com.fenvedor.android.base.sdk.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** @noinspection unused*/
public class FileUtils {

    public static String readFile(String path) {
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            File file = new File(path);
            // A missing file reports length 0, giving an empty buffer and a return of "".
            buffer = new byte[(int) file.length()];

            fis = new FileInputStream(file);
            fis.read(buffer);
        } catch (IOException ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (buffer == null)
            return "";
        return new String(buffer);
    }

    public static void writeFile(String path, String content) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // Missing parent directories are created before the file is opened.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream without append replaces any existing content.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes());
            }
        } catch (IOException ignored) {
        }
    }
}
