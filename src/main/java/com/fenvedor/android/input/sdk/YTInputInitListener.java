package com.fenvedor.android.input.sdk;

/**
 * @see YTInputSdk#init(String, String, YTInputInitListener)
 */
public interface YTInputInitListener {
    /**
     * 初始化成功
     * @see YTInputSdk#init(String, String, YTInputInitListener)
     */
    void onSuccess();

    /**
     * 初始化失败
     * @param msg 错误信息
     * @see YTInputSdk#init(String, String, YTInputInitListener)
     */
    void onError(String msg);
}
