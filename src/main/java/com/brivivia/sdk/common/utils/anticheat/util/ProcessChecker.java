/*
 * Looks for known tool names first in the command line of every running process under /proc, then
 * in the output of the package-list shell command, and returns true on the first match. Its word
 * list differs from HookChecker's because it adds magisk and gameguardian.
 */
package com.brivivia.sdk.common.utils.anticheat.util;

import com.brivivia.sdk.common.utils.anticheat.emulator.ShellUtils;

import java.io.File;
import java.nio.file.Files;

/**
 * Looks for cheating or hooking tools: their running processes (the command lines under /proc)
 * and their installed packages.
 */
public class ProcessChecker {

    private static final String[] TOOL_WORDS = {"frida", "xposed", "magisk", "gameguardian", "substrate"};

    public static boolean hasSpecialApps() {
        File[] processes = new File("/proc").listFiles();
        if (processes != null) {
            for (File process : processes) {
                // Only directories with all-digit names are processes. Others, such as "self" or
                // "net", are skipped.
                if (!process.getName().matches("\\d+")) {
                    continue;
                }
                try {
                    // cmdline holds the arguments separated by NUL bytes, and the substring test
                    // still works on them. A process that exits during the scan, or whose file
                    // cannot be read, is skipped.
                    String cmdline = new String(Files.readAllBytes(new File(process, "cmdline").toPath()), "UTF-8");
                    if (hasToolWord(cmdline)) {
                        return true;
                    }
                } catch (Exception ignored) {
                    // process gone or not readable
                }
            }
        }
        ShellUtils.CommandResult packages = ShellUtils.execCommand("pm list packages", false);
        // If the command gives no output, the result is false.
        return packages.successMsg != null && hasToolWord(packages.successMsg);
    }

    private static boolean hasToolWord(String text) {
        String lower = text.toLowerCase(java.util.Locale.ROOT);
        for (String word : TOOL_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
