/*
 * Runs shell commands and reads system properties. execShellCommand starts an sh process, writes
 * the command to its standard input and collects standard output by calling readStream repeatedly.
 * getSystemProperty calls the hidden SystemProperties.get through reflection. The shared instance
 * is created lazily, the first time SingletonHolder is touched.
 */
package com.brivivia.sdk.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellUtils {

    public ShellUtils() { }

    public static class SingletonHolder {
        public static final ShellUtils INSTANCE = new ShellUtils();
        public static ShellUtils getInstance() {
            return INSTANCE;
        }
    }

    public static final ShellUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getSystemProperty(String key) {
        try {
            // Reflection is needed because the class is not in the public SDK; any failure, such
            // as a missing class or method, yields null.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            Object object = getMethod.invoke(null, key);
            if (object != null) {
                return (String) object;
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
        }
        return null;
    }

    public String execShellCommand(String str) {
        Process process = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            bufferedOutputStream.write(str.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            // Closing standard input marks the end of the commands, so the shell exits after this
            // one and its output stream ends.
            bufferedOutputStream.close();
            StringBuilder output = new StringBuilder();
            String chunk;
            // Output is gathered until readStream returns an empty string, which happens at end of
            // stream or on a read error.
            while (!(chunk = readStream(bufferedInputStream)).isEmpty()) {
                output.append(chunk);
            }
            // Waits for the shell to exit before returning; any exception, including an
            // interruption, makes the result null.
            process.waitFor();
            return output.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }

        }
    }

    /**
     * Reads 512-byte blocks and continues only while a whole block was filled, so a short read or
     * end of stream ends the call. One call may therefore return only part of the available
     * output. Each block is decoded with the default charset.
     */
    public static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        byte[] temp = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int len;
            do {
                len = inputStream.read(temp);
                if (len > 0) {
                    sb.append(new String(temp, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
