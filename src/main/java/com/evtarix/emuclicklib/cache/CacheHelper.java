/*
 * Stores byte arrays as flat files under a cache directory, one file per string key, and remembers
 * when each file was last used. CacheHelper only creates and exposes the DiskCache. The
 * synchronized put, get and read serialize file access on that instance. Every write or read
 * stamps the file's time both on disk and in lastUsageDates. Callback2 carries the plans a load
 * task read.
 */
package com.evtarix.emuclicklib.cache;

import com.evtarix.emuclicklib.bean.Plan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File cache: one file per key in cacheDir, named by the key's hashCode.
 */
public final class CacheHelper {

    /**
     * Receives what a cache task read.
     */
    public interface Callback2 {
        void onLoaded(List<Plan> plans);
    }

    public DiskCache diskCache;

    public CacheHelper(File cacheDir) {
        this.diskCache = new DiskCache(cacheDir);
    }

    public static class DiskCache {
        public final File cacheDir;
        /** Last time each file was written or read, kept with its file's modified date. */
        public final Map<File, Long> lastUsageDates = new HashMap<>();

        /**
         * Creates the directory if needed and seeds lastUsageDates from files left by earlier
         * runs. listFiles returns null when the directory can't be read, which leaves the map
         * empty.
         */
        public DiskCache(File cacheDir) {
            this.cacheDir = cacheDir;
            cacheDir.mkdirs();
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    lastUsageDates.put(f, f.lastModified());
                }
            }
        }

        public File getFile(String key) {
            // Keys with equal hashCode values share one file. The key "a" has hashCode 97 and is
            // stored as "97", and a negative hash keeps its minus sign in the name.
            return new File(cacheDir, "" + key.hashCode());
        }

        public synchronized void put(String key, byte[] data) throws IOException {
            // Recreates the directory in case it was deleted after construction.
            cacheDir.mkdirs();
            File file = getFile(key);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            touch(file);
        }

        /** The stored bytes, or null when the key has no file. */
        public synchronized byte[] get(String key) throws IOException {
            return read(getFile(key));
        }

        public synchronized byte[] read(File file) throws IOException {
            if (!file.isFile()) {
                return null;
            }
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int off = 0;
                // Reads until the array is full or the stream ends. A 10-byte file read as 6 and
                // then 4 bytes stops with off at 10.
                for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                    off += n;
                }
            }
            touch(file);
            return data;
        }

        /**
         * Stamps the file's modified time and the in-memory map with the same value, so the two
         * stay equal. It is called only from the synchronized methods.
         */
        private void touch(File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            lastUsageDates.put(file, now);
        }
    }
}
