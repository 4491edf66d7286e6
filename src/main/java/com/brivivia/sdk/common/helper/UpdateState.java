package com.brivivia.sdk.common.helper;

/**
 * 更新状态辅助类
 * 用于管理 SDK 更新状态
 */
public class UpdateState {

    /**
     * 更新相关日志标签
     */
    public static final String UPDATE_TAG = "SDKUPDATE";
    /**
     * Not volatile, so threads get no visibility guarantee for this flag.
     */
    public static boolean updateFlag;
    /**
     * 获取更新状态标志
     *
     * @return 更新状态标志
     */
    public static boolean isUpdateFlag() {
        return updateFlag;
    }

    /**
     * 设置更新状态标志
     *
     * @param flag 更新状态标志
     */
    public static void setUpdateFlag(boolean flag) {
        updateFlag = flag;
    }
}
