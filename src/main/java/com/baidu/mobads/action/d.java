/*
 * Keeps one process-wide instance, reached through t(). It holds the context, app identity,
 * logging flag and privacy state that the helpers read. The l and k checks both depend only on
 * privacyStatus being 1, so until that is set, both report false.
 */
package com.baidu.mobads.action;

import android.content.Context;

/**
 * The action SDK's configuration and state, one per process: what BaiduAction.init and its
 * setters hand in, read by the helpers in com.baidu.mobads.action.i.
 */
public class d {
    /**
     * Created eagerly, so t() never returns null, but every field keeps its default until
     * something sets it.
     */
    private static final d INSTANCE = new d();

    Context context;
    long appId;
    String appKey;
    String oaid;
    int activateInterval;
    boolean printLog;
    /** 1 once the user agreed to the privacy policy; anything else withholds device data. */
    int privacyStatus;
    /** Whether the local IP address may be collected. */
    public boolean n;

    public static d t() {
        return INSTANCE;
    }

    public Context e() {
        return context;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    /** Whether the network state may be read. */
    public boolean l() {
        return privacyStatus == 1;
    }

    /** Whether the market referrer may be read. */
    public boolean k() {
        return privacyStatus == 1;
    }
}
