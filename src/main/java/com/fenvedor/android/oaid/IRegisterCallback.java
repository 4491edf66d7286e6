package com.fenvedor.android.oaid;

public interface IRegisterCallback {

    /**
     * OAID SDK 注册完成
     * @param oaid 获取成功返回 OAID, 失败返回空字符串
     * @param e 异常信息
     */
    default void onComplete(String oaid,Exception e) {}

    /**
     * OAID SDK 注册完成
     */
    default void onComplete() {
        // The no-argument form forwards an empty id and null exception to the two-argument
        // overload.
        onComplete("",null);
    }
}
