/*
 * Decides whether the app runs on an emulator by running checks in a fixed order and stopping at
 * the first hit: the qemu kernel property, hardware names, build fingerprint, model, known device
 * files, and then, from level 2 up, the package list from a shell command. A hit becomes an
 * EmulatorInfo through vm, holding the emulator name, the kind of evidence and the value that
 * matched. With no hit, detect returns an EmulatorInfo with false and empty strings. Properties
 * come from the shared SystemPropertyReader.
 */
package com.brivivia.sdk.common.utils.anticheat.emulator;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Locale;

/**
 * Tells an emulator from a phone by the system properties, device files and system packages that
 * emulators leave. Level 1 reads properties and files; level 2 also lists the system packages.
 */
public class EmulatorDetector {

    /**
     * One shared detector that getInstance also returns; it keeps no state between calls.
     */
    public static final EmulatorDetector instance = new EmulatorDetector();

    private static final String[] EMULATOR_FILES = {
            "/dev/qemu_pipe", "/dev/socket/qemud", "/dev/goldfish_pipe",
            "/system/bin/qemu-props", "/system/lib/libc_malloc_debug_qemu.so",
            "/dev/vboxguest", "/dev/vboxuser", "/system/bin/nox-prop", "/system/bin/ldinit"};

    /**
     * Each entry must equal a whole space-separated word of the hardware string. So "ld" matches
     * the word "ld" but not "goldfish".
     */
    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox", "ttvm", "nox", "ld"};

    private static final String[] EMULATOR_PACKAGES = {"com.bluestacks", "com.bignox", "com.microvirt",
            "com.mumu", "com.ldmnq", "com.android.emu", "com.genymotion"};

    public static EmulatorDetector getInstance() {
        return instance;
    }

    /**
     * context is not read here. A level below 2 leaves out the shell package scan, which is the
     * slowest step.
     */
    public EmulatorInfo detect(Context context, int level) {
        SystemPropertyReader properties = SystemPropertyReader.getInstance();
        if ("1".equals(properties.getSystemProperty("ro.kernel.qemu"))) {
            return vm("qemu", "property", "ro.kernel.qemu=1");
        }
        // Joins the ro.hardware property and Build.HARDWARE, with null read as empty. For example,
        // "ranchu" and "ranchu" give "ranchu ranchu", which matches the name "ranchu", and
        // describe gets the trimmed string.
        String hardware = lower(properties.getSystemProperty("ro.hardware")) + " " + lower(Build.HARDWARE);
        // The names are the outer loop, so when several words match, the earliest name in
        // EMULATOR_HARDWARE is the one reported.
        for (String name : EMULATOR_HARDWARE) {
            for (String part : hardware.split(" ")) {
                if (part.equals(name)) {
                    return vm(name, "hardware", hardware.trim());
                }
            }
        }
        String fingerprint = lower(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys/emulator")) {
            return vm("generic", "fingerprint", Build.FINGERPRINT);
        }
        String model = lower(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            return vm("sdk", "model", Build.MODEL);
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                // The reported name is the file's last path segment, e.g. "qemu_pipe" for
                // "/dev/qemu_pipe".
                return vm(new File(path).getName(), "file", path);
            }
        }
        if (level >= 2) {
            ShellUtils.CommandResult result = ShellUtils.execCommand(ShellUtils.listPackagesCommand, false);
            // With no output the text is empty and no package matches. The test is a substring
            // test, so "package:com.bluestacks.home" also matches "com.bluestacks".
            String packages = result.successMsg == null ? "" : lower(result.successMsg);
            for (String name : EMULATOR_PACKAGES) {
                if (packages.contains("package:" + name)) {
                    return vm(name, "package", name);
                }
            }
        }
        return new EmulatorInfo(false, "", "", "", "");
    }

    /**
     * The third EmulatorInfo field is always empty for hits found here.
     */
    private static EmulatorInfo vm(String name, String tag1, String describe) {
        return new EmulatorInfo(true, name, tag1, "", describe);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
