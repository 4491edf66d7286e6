package com.fenvedor.android.input.sdk;

/**
 * 引擎注册设置的监听器
 */
public interface YTInputListener {
    /**
     * 引擎在准备注入输入框前需要改变注入的脚本或完成某个回调方法，可以在这里执行。
     *
     * @param script 注入的脚本
     */
    String onInputChange(String script);

    /**
     * 引擎在输入框注入脚本填充内容完成后
     *
     * @param form 填充的表单
     */
    void onInputFinish(String form);
}
