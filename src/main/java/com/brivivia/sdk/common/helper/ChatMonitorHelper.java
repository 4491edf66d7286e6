package com.brivivia.sdk.common.helper;

import com.brivivia.framework.debug.LogUtil;

/**
 * @desc 游戏聊天监控：SDK 页面不在前台时运行
 */
public enum ChatMonitorHelper {
    INSTANCE;

    private boolean monitoring;

    public void startMonitor() {
        monitoring = true;
        LogUtil.d("ChatMonitorHelper", "start monitor");
    }

    public void stopMonitor() {
        monitoring = false;
        LogUtil.d("ChatMonitorHelper", "stop monitor");
    }
}
