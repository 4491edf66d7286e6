/*
 * Keeps a key-value store mirrored in two places: app-private SharedPreferences in field a, and an
 * object of type b in a_6, obtained from a_9 under a directory on external storage. The
 * constructor reads a long timestamp from each copy. Depending on which is newer and on
 * preferLocal, it copies one copy's whole contents into the other. It then stamps both copies with
 * the current time when their stamps differ or are both 0. putString and remove stage changes in
 * both editors, commit writes them, and getString reads the local copy first and falls back to the
 * external one. External storage is used according to its mount state, which is read in both the
 * constructor and commit.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class c {
    private boolean f_3;
    /**
     * True when storage is "mounted" or "mounted_ro". Together with h, it lets the constructor
     * open the external store.
     */
    private boolean g = false;
    /**
     * True only when storage is "mounted". It decides whether b_4 creates an editor for the
     * external store.
     */
    private boolean h = false;
    /**
     * The preferLocal argument. It selects the copy direction in the constructor and in commit,
     * and whether commit stamps the local copy.
     */
    private boolean i;
    private String c;
    private String b;
    private Context mContext = null;
    private SharedPreferences a = null;
    private b a_6 = null;
    private SharedPreferences.Editor a_7 = null;
    private b.a_2 a_8 = null;
    private d a_9 = null;

    public c(Context context, String dirName, String prefsName, boolean storeFlag, boolean preferLocal) {
        long localTimestamp = 0;
        long xmlTimestamp = 0;
        this.f_3 = storeFlag;
        this.i = preferLocal;
        this.b = prefsName;
        this.c = dirName;
        this.mContext = context;
        if (this.mContext != null) {
            a = this.mContext.getSharedPreferences(prefsName, 0);
            // Stays 0 when there is no context or no stored timestamp.
            localTimestamp = this.a.getLong("", 0);
        }
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // "mounted" allows both reading and writing, and "mounted_ro" allows only reading. Any
        // other state, or a state rejected by f.a, leaves both flags false.
        if (f.a(state)) {
            this.h = false;
            this.g = false;
        } else if (state.equals("mounted")) {
            this.h = true;
            this.g = true;
        } else if (state.equals("mounted_ro")) {
            this.g = true;
            this.h = false;
        } else {
            this.h = false;
            this.g = false;
        }
        // The assignment to a_9 inside the condition opens the external directory as a side
        // effect. The external store is used only if storage is readable, a context exists and
        // dirName passes the f.a check.
        if ((this.h || this.g) && this.mContext != null && !f.a(dirName) && (this.a_9 = a(dirName)) != null) {
            try {
                this.a_6 = this.a_9.a(prefsName, 0);
                xmlTimestamp = this.a_6.getLong("", 0);
                // Without preferLocal, the newer side overwrites the older one, and the local side
                // wins a tie. For example, local 300 and external 200 copies local into external.
                // After a copy, the target's handle is fetched again so later reads see the new
                // data.
                if (!preferLocal) {
                    if (localTimestamp > xmlTimestamp) {
                        a(this.a, this.a_6);
                        this.a_6 = this.a_9.a(prefsName, 0);
                    } else if (localTimestamp < xmlTimestamp) {
                        a(this.a_6, this.a);
                        this.a = context.getSharedPreferences(prefsName, 0);
                    } else if (localTimestamp == xmlTimestamp) {
                        a(this.a, this.a_6);
                        this.a_6 = this.a_9.a(prefsName, 0);
                    }
                } else {
                    localTimestamp = this.a.getLong("", 0);
                    xmlTimestamp = this.a_6.getLong("", 0);
                    try {
                        // With preferLocal, local 100 with external 200 copies local into
                        // external, and so does local 0 with external 200. Local 200 with external
                        // 100 copies external into local. External 0 with local 100 copies local
                        // into external.
                        if (localTimestamp < xmlTimestamp && xmlTimestamp > 0) {
                            a(this.a, this.a_6);
                            this.a_6 = this.a_9.a(prefsName, 0);
                        } else if (localTimestamp > xmlTimestamp && xmlTimestamp > 0) {
                            a(this.a_6, this.a);
                            this.a = context.getSharedPreferences(prefsName, 0);
                        } else if (localTimestamp == 0 && xmlTimestamp > 0) {
                            a(this.a_6, this.a);
                            this.a = context.getSharedPreferences(prefsName, 0);
                        } else if (xmlTimestamp == 0 && localTimestamp > 0) {
                            a(this.a, this.a_6);
                            this.a_6 = this.a_9.a(prefsName, 0);
                        } else if (localTimestamp == xmlTimestamp) {
                            a(this.a, this.a_6);
                            this.a_6 = this.a_9.a(prefsName, 0);
                        }
                    } catch (Exception exx) {
                    }
                }
            } catch (Exception ex) {
            }
        }
        // The stamps compared here are the ones read before any copying. A copy above therefore
        // still leads to a restamp when those stamps differed. With preferLocal, only the case
        // where both stamps are zero is stamped.
        if (localTimestamp != xmlTimestamp || (localTimestamp == 0 && xmlTimestamp == 0)) {
            long timestamp = System.currentTimeMillis();
            if (!this.i || (this.i && localTimestamp == 0 && xmlTimestamp == 0)) {
                if (this.a != null) {
                    SharedPreferences.Editor localeditor = this.a.edit();
                    localeditor.putLong("", timestamp);
                    localeditor.commit();
                }
                try {
                    if (this.a_6 != null) {
                        b.a_2 xmleditor = this.a_6.a();
                        xmleditor.a("", timestamp);
                        xmleditor.commit();
                    }
                } catch (Exception exx) {
                }
            }
        }
    }

    /**
     * Also caches the result in a_9. Returns null only when a_6 could not build a directory.
     */
    private d a(String dirName) {
        d s = null;
        File dir = this.a_6(dirName);
        if (dir != null) {
            s = this.a_9 = new d(dir.getAbsolutePath());
        }
        return s;

    }

    /**
     * Joins the storage root, a separator and dirName through a format string, and creates any
     * missing directories. Returns null only when the storage root is null.
     */
    private File a_6(String dirName) {
        File path = Environment.getExternalStorageDirectory();
        File file = null;
        if (path != null) {
            file = new File(String.format("", new Object[]{path.getAbsolutePath(), File.separator, dirName}));
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Copies every local entry into the external store through its editor, including the stored
     * timestamp, after calling the editor's b(). Values of types other than String, int, long,
     * float and boolean, such as string sets, are skipped. A failed commit is ignored.
     */
    private void a(SharedPreferences localPreferences, b externalPreferences) {
        if (localPreferences != null && externalPreferences != null) {
            b.a_2 editor = externalPreferences.a();
            if (editor != null) {
                editor.b();
                Map map = localPreferences.getAll();
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.a(key, (String) value);
                    } else if (value instanceof Integer) {
                        editor.a(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        editor.a(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        editor.a(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        editor.a(key, ((Boolean) value).booleanValue());
                    }
                }
                try {
                    editor.commit();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Clears the local preferences and refills them from the external store's entries, using the
     * same five value types. A cleared editor removes all old keys before applying the puts, so
     * keys missing from the external copy disappear locally in the same commit.
     */
    private void a(b externalPreferences, SharedPreferences localPreferences) {
        if (externalPreferences != null && localPreferences != null) {
            SharedPreferences.Editor editor = localPreferences.edit();
            if (editor != null) {
                editor.clear();
                Map map = externalPreferences.getAll();
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        editor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        editor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                editor.commit();
            }
        }
    }

    /**
     * Calls a_6() on the external store and commits pending edits when that call returns false.
     * Returns false when there is no external store.
     */
    private boolean b() {
        boolean ret = false;
        if (this.a_6 != null) {
            ret = this.a_6.a_6();
            if (!ret) {
                this.commit();
            }
        }
        return ret;
    }

    /**
     * Creates the local editor lazily and keeps it across commits. The external editor is created
     * only if storage was writable at construction. Every put or remove also runs b(), which may
     * commit immediately.
     */
    private void b_4() {
        if (this.a_7 == null && this.a != null) {
            this.a_7 = this.a.edit();
        }
        if (this.h && this.a_8 == null && this.a_6 != null) {
            this.a_8 = this.a_6.a();
        }
        this.b();
    }

    /**
     * Writes reach both editors but are stored only on commit. A key rejected by the check is
     * dropped without any signal.
     */
    public void putString(String key, String value) {
        if (!f.a(key) && !key.equals("")) {
            this.b_4();
            if (this.a_7 != null) {
                this.a_7.putString(key, value);
            }
            if (this.a_8 != null) {
                this.a_8.a(key, value);
            }
        }
    }

    /**
     * Uses the same key checks as putString. The removal reaches both copies only on commit.
     */
    public void remove(String key) {
        if (!f.a(key) && !key.equals("")) {
            this.b_4();
            if (this.a_7 != null) {
                this.a_7.remove(key);
            }
            if (this.a_8 != null) {
                this.a_8.a(key);
            }
        }
    }

    /**
     * Without preferLocal, a fresh timestamp joins the local edits so the local stamp tracks the
     * last write. Returns false if the local commit fails, or if the external commit returns false
     * or throws.
     */
    public boolean commit() {
        long timestamp = System.currentTimeMillis();
        boolean ret = true;
        if (this.a_7 != null) {
            if (!this.i && this.a != null) {
                this.a_7.putLong("", timestamp);
            }

            ret = this.a_7.commit();
        }
        if (this.a != null && this.mContext != null) {
            this.a = this.mContext.getSharedPreferences(this.b, 0);
        }
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!f.a(state)) {
            if (state.equals("mounted")) {
                // If storage became writable after construction, the external store is opened now
                // and synced: local into external without preferLocal, external into local with
                // it. A new external editor then replaces a_8.
                if (this.a_6 == null) {
                    d s = this.a(this.c);
                    if (s != null) {
                        this.a_6 = s.a(this.b, 0);
                        if (!this.i) {
                            a(this.a, this.a_6);
                        } else {
                            a(this.a_6, this.a);
                        }

                        this.a_8 = this.a_6.a();
                    }
                } else {
                    try {
                        if (this.a_8 != null && !this.a_8.commit()) {
                            ret = false;
                        }
                    } catch (Exception ex) {
                        ret = false;
                    }
                }
            }
            // Because && binds tighter than ||, this reads "mounted" or ("mounted_ro" and a_6 !=
            // null). In either case, the external handle is fetched again from a_9 after the
            // write.
            if (state.equals("mounted") || state.equals("mounted_ro") && this.a_6 != null) {
                try {
                    if (this.a_9 != null) {
                        this.a_6 = this.a_9.a(this.b, 0);
                    }
                } catch (Exception ex) {
                }
            }
        }
        return ret;
    }

    /**
     * Calls b() first, which may commit pending edits. Returns the local value when f.a accepts
     * it, otherwise the external value, otherwise an empty string.
     */
    public String getString(String key) {
        this.b();
        if (this.a != null) {
            String ret = this.a.getString(key, "");
            if (!f.a(ret)) {
                return ret;
            }
        }
        if (this.a_6 != null) {
            return this.a_6.getString(key, "");
        }
        return "";
    }
}
