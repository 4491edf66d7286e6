package com.brivivia.sdk.api;

/**
 * Init parameters a game hands to BTGoSDK.init: app id and key from the platform, the game's
 * orientation (0 portrait, 1 landscape) and the channel id, which BtgoSdk overwrites with the one
 * read from the APK.
 */
public class SdkParams {
    private long appId;
    private String appKey;
    private int orientation;
    private long channelId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
