/*
 * Maps a preference name to a file in one folder and builds a b from that file's parsed contents.
 * read and write use the same tags, so a map written by a commit reads back with the same types.
 * b's editor calls write on every commit, and each call rewrites the entire file.
 */
package com.ta.utdid2.b.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens preference files "name.xml" in one folder. The file holds a map of typed entries, e.g.
 * {@code <map><string name="k">v</string><long name="t" value="1"/></map>}.
 */
public class d {
    private final File dir;

    public d(String dirPath) {
        this.dir = new File(dirPath);
    }

    /** A missing or unreadable file opens empty. */
    public b a(String name, int mode) {
        // The name "prefs" opens dir/prefs.xml.
        File file = new File(dir, name + ".xml");
        return new b(file, read(file));
    }

    static Map<String, Object> read(File file) {
        Map<String, Object> map = new HashMap<>();
        // A file that does not exist yet gives an empty map, not an error.
        if (!file.exists()) {
            return map;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                // Skips every event except start tags, and skips the map root element itself.
                if (ev != XmlPullParser.START_TAG || "map".equals(parser.getName())) {
                    continue;
                }
                String tag = parser.getName();
                String key = parser.getAttributeValue(null, "name");
                // Null for string entries, which hold their value as element text.
                String value = parser.getAttributeValue(null, "value");
                if ("string".equals(tag)) {
                    // nextText reads the element's text; an empty element gives "".
                    map.put(key, parser.nextText());
                } else if ("int".equals(tag)) {
                    // A missing or malformed number makes valueOf throw, so the whole file opens
                    // empty; Boolean.valueOf(null) gives false instead of failing, and unknown
                    // tags are skipped.
                    map.put(key, Integer.valueOf(value));
                } else if ("long".equals(tag)) {
                    map.put(key, Long.valueOf(value));
                } else if ("float".equals(tag)) {
                    map.put(key, Float.valueOf(value));
                } else if ("boolean".equals(tag)) {
                    map.put(key, Boolean.valueOf(value));
                }
            }
        } catch (Exception e) {
            // Clearing means a parse failure never returns part of the entries: the store opens
            // empty.
            map.clear();
        }
        return map;
    }

    static boolean write(File file, Map<String, Object> map) {
        File parent = file.getParentFile();
        // The folder is made first, so FileOutputStream can create the file in it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates the file, so the whole map is written anew each time.
        try (OutputStream out = new FileOutputStream(file)) {
            XmlSerializer s = Xml.newSerializer();
            s.setOutput(out, "UTF-8");
            s.startDocument("UTF-8", true);
            s.startTag(null, "map");
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object v = entry.getValue();
                // The editor stores only String, Integer, Long, Float and Boolean, so the last
                // case covers Boolean; Long 1 under "t" becomes <long name="t" value="1"/>.
                String tag = v instanceof String ? "string" : v instanceof Integer ? "int"
                        : v instanceof Long ? "long" : v instanceof Float ? "float" : "boolean";
                s.startTag(null, tag);
                s.attribute(null, "name", entry.getKey());
                if (v instanceof String) {
                    s.text((String) v);
                } else {
                    s.attribute(null, "value", String.valueOf(v));
                }
                s.endTag(null, tag);
            }
            s.endTag(null, "map");
            s.endDocument();
            return true;
        } catch (Exception e) {
            // Any failure returns false, which commit hands on to its caller.
            return false;
        }
    }
}
