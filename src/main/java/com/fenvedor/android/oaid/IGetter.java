package com.fenvedor.android.oaid;

/**
 * Receives the asynchronous result of IOAID.doGet, success or error.
 */
public interface IGetter {
    /**
     * 获取OAID完成
     */
    void onOAIDGetComplete(String id);

    /**
     * 获取OAID异常
     * @param error 异常信息
     */
    void onOAIDGetError(Exception error);
}
