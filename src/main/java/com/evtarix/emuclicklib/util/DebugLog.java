/*
 * Writes debug messages to the Android log only while a marker file exists on external storage.
 * Both log methods call isDebugEnabled, which checks the file again on every call.
 */
package com.evtarix.emuclicklib.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DebugLog {
    public static void log(String str) {
        if (isDebugEnabled()) {
            Log.d("smartclick", str);
        }
    }

    public static void logWithTag(String tag, String str) {
        if (isDebugEnabled()) {
            Log.d(tag, str);
        }
    }

    public static boolean isDebugEnabled() {
        boolean flag = false;
        try {
            // The marker path is the external storage root followed by a name decoded from Base64.
            // It must name an existing regular file, not a directory.
            byte[] b = Base64Decoder.decode("");
            String nameStr = new String(b);
            String flockPath = Environment.getExternalStorageDirectory().getAbsolutePath()+nameStr;
            if (!(flockPath == null || flockPath.trim().length() == 0)) {
                File f = new File(flockPath);
                if (f.exists() && f.isFile()) {
                    flag = true;
                }
            }
            return flag;
        } catch (Exception e) {

        }
        // Any exception during the check, such as unavailable storage, leaves logging off.
        return false;
    }
}
