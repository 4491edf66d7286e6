package com.fenvedor.android.oaid;

/**
 * Callers should check supported() before calling doGet.
 */
public interface IOAID {

    /**
     * 获取OAID（异步）
     */
    void doGet(IGetter listener);

    /**
     * 获取SDK支持状态
     * @return true支持
     */
    boolean supported();
}
