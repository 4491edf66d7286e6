/*
 * Reports whether the gsm.version.baseband property holds a radio firmware version.
 */
package com.brivivia.sdk.common.utils.anticheat.util;

import com.brivivia.sdk.common.utils.anticheat.emulator.SystemPropertyReader;

/**
 * Checks the radio firmware version that a phone reports and an emulator lacks.
 */
public class BasebandChecker {

    /**
     * 0 = a baseband version is present, 1 = none is reported.
     */
    public static int checkBaseband() {
        String baseband = SystemPropertyReader.getInstance().getSystemProperty("gsm.version.baseband");
        // A missing value, an empty value and one made only of whitespace all count as none and
        // give 1.
        return baseband == null || baseband.trim().isEmpty() ? 1 : 0;
    }
}
