/*
 * Stores strings and Parcelables as one file per key under a directory that get creates, and reads
 * each file back whole. put and putParcelable both end in writeBytes, and getAsString and
 * getAsParcel both end in readBytes. The two byte helpers are synchronized on the store instance,
 * so calls on one instance don't interleave, but two instances over the same directory share no
 * lock. A null string removes the key, and a write that fails deletes its file, so a later read
 * returns null.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 磁盘键值缓存：一个目录一个实例，每个键一个文件（文件名为键的哈希）。
 * 读不到（不存在或读失败）时返回 null。
 */
public class AppCacheStore {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    private AppCacheStore(File dir) {
        this.dir = dir;
    }

    /**
     * 应用缓存目录下名为 name 的子目录。
     */
    public static AppCacheStore get(Context context, String name) {
        return get(new File(context.getCacheDir(), name));
    }

    public static AppCacheStore get(File dir) {
        // mkdirs is tried only when the directory is missing; if it can't be created, get throws,
        // so no store is returned without its directory.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        return new AppCacheStore(dir);
    }

    public void put(String key, String value) {
        // Storing null deletes the key, so getAsString then returns null, the same as for a key
        // never written.
        if (value == null) {
            remove(key);
            return;
        }
        writeBytes(key, value.getBytes(UTF8));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getAsString(String key) {
        byte[] bytes = readBytes(key);
        return bytes == null ? null : new String(bytes, UTF8);
    }

    public void putParcelable(String key, Parcelable value) {
        // The Parcel is recycled in finally even if writeToParcel throws; marshall has already
        // copied the bytes into an array before that.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            writeBytes(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * 返回的 Parcel 已回到开头，调用方读完后负责 recycle。
     */
    public Parcel getAsParcel(String key) {
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data; resetting it lets the caller's
        // first read start at the beginning.
        parcel.setDataPosition(0);
        return parcel;
    }

    public boolean remove(String key) {
        // Returns false when there was no file for the key.
        return fileOf(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory is missing or can't be listed, and that case is
        // treated as already empty.
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal, e.g. "abc" gives "96354"; a negative
        // hash gives a name that starts with '-'.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void writeBytes(String key, byte[] bytes) {
        File file = fileOf(key);
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any earlier value stored for this key.
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partly written file makes a failed write read back as a missing key.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized byte[] readBytes(String key) {
        File file = fileOf(key);
        // A missing file and a read error both return null, so callers can't tell them apart.
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
