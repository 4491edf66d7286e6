package com.brivivia.sdk.api;

/**
 * Ad callbacks. The meaning of adCode and adControlId is defined by their callers.
 */
public interface IAdListener
{
    /**
     * 广告执行结果
     */
    void onAdResult(int adCode);

    /**
     * 广告控制状态变化
     *
     * @param adControlId 控制id
     * @param resultInfo  每一个广告控制对应的有一个结果
     */
    void onAdControlOrStatusChange(int adControlId, SdkAdResultInfo resultInfo);

}
