/*
 * One in-memory map serves all reads and is shared by every editor; each access locks on that map.
 * An editor collects its changes in its own map and applies them only in commit. commit holds the
 * map's lock while it applies the changes and while d.write rewrites the whole file, so two
 * commits never interleave.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Preferences kept in an XML file (opened by d): reads come from memory, an editor's commit
 * writes the whole file.
 */
public class b {
    /**
     * Marks a pending removal; it is matched by identity, so no stored value can be taken for it.
     */
    private static final Object REMOVED = new Object();

    private final File file;
    private final Map<String, Object> map;

    b(File file, Map<String, Object> map) {
        this.file = file;
        this.map = map;
    }

    public long getLong(String key, long defValue) {
        synchronized (map) {
            Object v = map.get(key);
            // A value stored under another type is not converted: an Integer 5 read with getLong
            // gives defValue.
            return v instanceof Long ? (Long) v : defValue;
        }
    }

    public String getString(String key, String defValue) {
        synchronized (map) {
            Object v = map.get(key);
            return v instanceof String ? (String) v : defValue;
        }
    }

    public Map<String, ?> getAll() {
        synchronized (map) {
            // A copy, so the caller can iterate it without the lock and cannot change the store
            // through it.
            return new HashMap<>(map);
        }
    }

    /** Whether the backing file still exists. */
    public boolean a_6() {
        return file.exists();
    }

    public a_2 a() {
        return new a_2();
    }

    /**
     * Editor: changes stay pending until commit, which applies a clear first, then the puts and
     * removes in order.
     */
    public class a_2 {
        /**
         * Keeps the order in which keys were last changed, since put moves a re-put key to the
         * end: put x, put y, put x gives y then x.
         */
        private final Map<String, Object> changes = new LinkedHashMap<>();
        private boolean clear;

        public a_2 a(String key, String value) {
            return put(key, value);
        }

        public a_2 a(String key, int value) {
            return put(key, value);
        }

        public a_2 a(String key, long value) {
            return put(key, value);
        }

        public a_2 a(String key, float value) {
            return put(key, value);
        }

        public a_2 a(String key, boolean value) {
            return put(key, value);
        }

        public a_2 a(String key) {
            // Queued as the sentinel, so commit removes the key instead of storing a value.
            return put(key, REMOVED);
        }

        public a_2 b() {
            synchronized (this) {
                clear = true;
            }
            return this;
        }

        private synchronized a_2 put(String key, Object value) {
            // Removing first moves the key to the end, so commit replays the latest change to it
            // last.
            changes.remove(key);
            changes.put(key, value);
            return this;
        }

        public boolean commit() {
            synchronized (map) {
                synchronized (this) {
                    // The clear runs before the pending puts whatever the call order, so b() after
                    // a("k", "v") still leaves k stored.
                    if (clear) {
                        map.clear();
                    }
                    for (Map.Entry<String, Object> change : changes.entrySet()) {
                        // A null String passed to a(key, value) also removes the key.
                        if (change.getValue() == REMOVED || change.getValue() == null) {
                            map.remove(change.getKey());
                        } else {
                            map.put(change.getKey(), change.getValue());
                        }
                    }
                    // Resetting lets the same editor be reused for a later batch.
                    changes.clear();
                    clear = false;
                }
                // Returns d.write's result; the in-memory map keeps the changes even when this is
                // false.
                return d.write(file, map);
            }
        }
    }
}
