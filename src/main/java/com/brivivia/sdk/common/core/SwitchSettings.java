/*
 * Two static volatile flags that any thread may read and write. They are plain fields that default
 * to false, and a write is seen at once by another thread's next read.
 */
package com.brivivia.sdk.common.core;

/**
 * 调试页的两个开关：primary（日志/测试渠道行为），secondary（强制防沉迷控制模式 1）。
 * 仅在本进程内有效，重启后恢复关闭。
 */
public final class SwitchSettings {
    private static volatile boolean primarySwitch;
    private static volatile boolean secondarySwitch;

    private SwitchSettings() {
    }

    public static boolean isPrimarySwitch() {
        return primarySwitch;
    }

    public static void setPrimarySwitch(boolean on) {
        primarySwitch = on;
    }

    public static boolean isSecondarySwitch() {
        return secondarySwitch;
    }

    public static void setSecondarySwitch(boolean on) {
        secondarySwitch = on;
    }
}
