/*
 * Holds the action strings used for broadcasts inside the SDK. Each one is PREFIX followed by its
 * own constant name, so LOGIN_SUCCESS becomes com.brivivia.sdk.action.LOGIN_SUCCESS. Sender and
 * receiver must use the same constant, since an Intent action is matched by exact string. Changing
 * PREFIX changes every action at once.
 */
package com.brivivia.sdk.common.core;

/**
 * SDK 内部广播的 action 名称。
 */
public final class SDKActions {
    /**
     * Common namespace prepended to every action below. Because each value is a constant
     * expression, the actions can also be used as switch case labels.
     */
    private static final String PREFIX = "com.brivivia.sdk.action.";

    public static final String LOGIN_SUCCESS = PREFIX + "LOGIN_SUCCESS";
    public static final String LOGOUT_SUCCESS = PREFIX + "LOGOUT_SUCCESS";
    public static final String LOGOUT_SUCCESS_BY_ACCOUNT_BLOCK = PREFIX + "LOGOUT_SUCCESS_BY_ACCOUNT_BLOCK";
    public static final String USER_INFO_CHANGED = PREFIX + "USER_INFO_CHANGED";
    public static final String GET_MINE_INFO = PREFIX + "GET_MINE_INFO";
    public static final String BIND_PHONE_SUCCESS = PREFIX + "BIND_PHONE_SUCCESS";
    public static final String CHOOSE_SUBACCOUNT_SUCCESS = PREFIX + "CHOOSE_SUBACCOUNT_SUCCESS";
    public static final String APPLY_REBATE_SUCCESS = PREFIX + "APPLY_REBATE_SUCCESS";
    public static final String GET_REBATE = PREFIX + "GET_REBATE";
    public static final String GET_GIFTBAG_SUCCESS = PREFIX + "GET_GIFTBAG_SUCCESS";
    public static final String GET_DETAIL_GIFTBAG_SUCCESS = PREFIX + "GET_DETAIL_GIFTBAG_SUCCESS";
    public static final String SHARE_COUPON_SUCCESS = PREFIX + "SHARE_COUPON_SUCCESS";
    public static final String SHARE_COUPON_TASK_FEEDBACK_SUCCESS = PREFIX + "SHARE_COUPON_TASK_FEEDBACK_SUCCESS";
    public static final String AFFAIRS_NOTIFY_STATE_CHANGE = PREFIX + "AFFAIRS_NOTIFY_STATE_CHANGE";
    /**
     * Sent by SdkCallbackDispatcher.notifyLoginSuccess when showFloat is true.
     */
    public static final String SHOW_FLOAT_VIEW = PREFIX + "SHOW_FLOAT_VIEW";
    public static final String HIDE_FLOAT_VIEW = PREFIX + "HIDE_FLOAT_VIEW";
    public static final String DOWNLOAD_STATE_CHANGED = PREFIX + "DOWNLOAD_STATE_CHANGED";
    public static final String DOWNLOAD_SERVICE_BIND = PREFIX + "DOWNLOAD_SERVICE_BIND";
    public static final String INSTALL_STATE_CHANGED = PREFIX + "INSTALL_STATE_CHANGED";
    public static final String APP_INSTALL = PREFIX + "APP_INSTALL";
    public static final String APP_REPLACE = PREFIX + "APP_REPLACE";
    public static final String PAUSE_ALL_PLAYING = PREFIX + "PAUSE_ALL_PLAYING";
    public static final String AUDIO_HAS_CHANGE = PREFIX + "AUDIO_HAS_CHANGE";

    /**
     * Private constructor, because the class only carries constants.
     */
    private SDKActions() {
    }
}
