/*
 * Static file helpers over java.io that tolerate null paths: existence checks, directory creation,
 * recursive delete, whole or ranged reads, overwriting writes, rename, listing by age and MIME
 * lookup by extension. Readers report failure with null, writers throw IOException, and the write
 * helpers create missing parent directories first.
 */
package com.brivivia.framework.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件操作
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** 外部存储是否可读写 */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 路径(文件或目录)是否存在 */
    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /** 路径(文件或目录)是否存在 */
    public static boolean isFileExist(String path) {
        return isExist(path);
    }

    /**
     * 创建目录。isFile为true时path是文件路径，创建其上级目录；否则创建path本身
     */
    public static void createFolder(String path, boolean isFile) {
        if (path == null) {
            return;
        }
        // With isFile, "/a/b/c.apk" creates /a/b; a bare "c.apk" has no parent, so nothing is
        // created.
        File dir = isFile ? new File(path).getParentFile() : new File(path);
        if (dir != null && !dir.exists()) {
            // The mkdirs result is ignored; a failure only shows up when a file is later written
            // there.
            dir.mkdirs();
        }
    }

    /** 创建文件路径的上级目录 */
    public static void createFolder(String path) {
        createFolder(path, true);
    }

    /**
     * 创建空文件；mode为1时先创建缺少的上级目录
     */
    public static void createFile(String path, int mode) throws IOException {
        if (path == null) {
            return;
        }
        // With any other mode the parent must already exist, otherwise createNewFile throws
        // IOException.
        if (mode == 1) {
            createFolder(path, true);
        }
        File file = new File(path);
        // An existing file is left as it is, not truncated.
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /** 删除文件或目录(含其内容) */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete can't remove a non-empty directory; listFiles is
        // null if the directory can't be read.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // The result is ignored, so a missing or undeletable path fails silently.
        file.delete();
    }

    /** 读取整个文件，不存在或失败时为null */
    public static byte[] getFileData(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Directories and missing paths give null rather than an empty array.
        if (!file.isFile()) {
            return null;
        }
        return getFileData(path, 0, (int) file.length());
    }

    /** 从start处读取最多length字节，不存在或失败时为null */
    public static byte[] getFileData(String path, int start, int length) {
        if (path == null || start < 0 || length < 0) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            long available = raf.length() - start;
            // A start at or past the end gives an empty array, not null.
            if (available <= 0) {
                return new byte[0];
            }
            // Example: a 100-byte file read from 90 with length 50 gives 10 bytes.
            byte[] data = new byte[(int) Math.min(length, available)];
            raf.seek(start);
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            // Also reached when the file is missing, since RandomAccessFile throws
            // FileNotFoundException.
            return null;
        }
    }

    /** 覆盖写入文件 */
    public static void rewriteData(String path, byte[] data) throws IOException {
        createFolder(path, true);
        // Append false truncates the file; with null data it is left empty.
        try (OutputStream out = new FileOutputStream(path, false)) {
            if (data != null) {
                out.write(data);
            }
        }
    }

    /** 把输入流写入文件(覆盖)，写完关闭输入流 */
    public static void writeFile(String path, InputStream in) throws IOException {
        createFolder(path, true);
        // Listing in as a resource closes the caller's stream on success and on failure alike.
        try (InputStream is = in; OutputStream out = new FileOutputStream(path, false)) {
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }

    /** 重命名(移动)文件 */
    public static boolean rename(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File target = new File(to);
        // The target is deleted first so the move ends at to; the result is renameTo's.
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    /** 目录下的文件，按修改时间从新到旧排列；不是目录时为空表 */
    public static List<File> getFileSort(String dirPath) {
        List<File> files = new ArrayList<>();
        if (dirPath == null) {
            return files;
        }
        // null when dirPath isn't a directory or can't be listed.
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (child.isFile()) {
                files.add(child);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts the newest first; equal times keep listing order, as
                // Collections.sort is stable.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    /** 路径中的文件名 */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /** 按扩展名得到MIME类型，未知时为application/octet-stream */
    public static String getMimeType(String path) {
        String mime = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // A name ending in a dot, like "file.", has no extension and gets the default.
            if (dot >= 0 && dot < path.length() - 1) {
                // Lower-cased so "A.PDF" is looked up as "pdf".
                String ext = path.substring(dot + 1).toLowerCase(Locale.US);
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
        }
        return mime != null ? mime : "application/octet-stream";
    }
}
