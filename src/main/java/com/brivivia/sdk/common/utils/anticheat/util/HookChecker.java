/*
 * Checks the running process for a hooking framework in three ways and stops at the first that
 * finds one. It first tries to load known framework classes, then scans the class names on the
 * current call stack, then scans the lines of /proc/self/maps. The stack and maps steps both go
 * through hasHookWord.
 */
package com.brivivia.sdk.common.utils.anticheat.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Looks for a hooking framework in the process: its classes on the class path, its frames on the
 * call stack or its libraries mapped into memory.
 */
public class HookChecker {

    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers", "com.saurik.substrate.MS"};

    private static final String[] HOOK_WORDS = {"xposed", "substrate", "frida", "lsposed", "edxp"};

    public static boolean isHooked() {
        for (String name : HOOK_CLASSES) {
            try {
                // initialize=false loads the class without running its static initializer. Any
                // Throwable, not only ClassNotFoundException, counts as the class being absent.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Throwable ignored) {
                // not present
            }
        }
        // These are the frames of this very call, so a hook class anywhere on the chain that led
        // to isHooked is found.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (hasHookWord(element.getClassName())) {
                return true;
            }
        }
        // Each maps line names a mapped file, such as a loaded native library. If the file cannot
        // be opened or read, this step simply finds nothing.
        try (BufferedReader maps = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = maps.readLine()) != null) {
                if (hasHookWord(line)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // no maps to read
        }
        return false;
    }

    /**
     * Case-insensitive substring test. For example, "libFrida-gadget.so" becomes
     * "libfrida-gadget.so", which contains "frida", so the result is true.
     */
    static boolean hasHookWord(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : HOOK_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
