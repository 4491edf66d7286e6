/*
 * Reads a JSON settings file from the app's assets and serves its game main activity entry.
 * getInstance builds the shared helper, whose constructor takes the SDK app context and calls
 * ensureConfigLoaded. That method fills the static cfgInfo through loadConfig only while cfgInfo
 * is still null, so a failed load is retried the next time a helper is constructed. Gson maps the
 * file onto CommonSettingCfgInfo, which can also be passed through a Parcel.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.ResourceUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 单例模式
 */
public class CommonSettingCfgHelper {
    public static final String TAG = "CommonSettingCfgHelper";
    /**
     * 存放配置信息的文件
     */
    public static final String CONFIG_FILE = "btgo_common_setting.cfg";
    /**
     * 配置信息实例对象
     */
    public static CommonSettingCfgInfo cfgInfo;

    public static CommonSettingCfgHelper instance;

    public CommonSettingCfgHelper() {
        Context context = BtgoSdk.getAppContext();
        ensureConfigLoaded(context);
    }

    /**
     * The helper is created lazily on the first call, and constructing it is what triggers the
     * asset read.
     */
    public static CommonSettingCfgHelper getInstance() {
        if (instance == null) {
            synchronized (CommonSettingCfgHelper.class) {
                instance = new CommonSettingCfgHelper();
            }
        }
        return instance;
    }

    /**
     * Returns "" rather than null when the config did not load or has no entry, so callers can
     * test the result with isEmpty alone.
     */
    public String getGameMainActivity() {
        if (cfgInfo == null || TextUtils.isEmpty(cfgInfo.getGameMainActivity())) {
            return "";
        }
        return cfgInfo.getGameMainActivity();
    }

    /**
     * Returns null in three cases: the asset is missing, the asset is empty, or Gson throws while
     * parsing. The exception is printed and not rethrown.
     */
    public final CommonSettingCfgInfo loadConfig(Context context) {
        String config = ResourceUtil.getFileFromAssets(context, CONFIG_FILE);
        if (!TextUtils.isEmpty(config)) {
            try {
                LogUtil.d(TAG, "btgosdk game --> 获取assets的btgo_common_setting配置文件，config= " + config);
                return new Gson().fromJson(config, CommonSettingCfgInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A non-null cfgInfo is kept as is. A null result from loadConfig leaves cfgInfo null, so a
     * later call reads the asset again.
     */
    public final void ensureConfigLoaded(Context context) {
        if (cfgInfo != null) {
            return;
        }
        cfgInfo = loadConfig(context);
    }

    /**
     * 配置信息实体类
     */
    public static class CommonSettingCfgInfo implements Parcelable {
        /**
         * Gson fills this field from the JSON key game_main_activity rather than from the Java
         * field name.
         */
        @SerializedName("game_main_activity")
        private String gameMainActivity;

        public String getGameMainActivity() {
            return gameMainActivity;
        }

        public void setGameMainActivity(String gameMainActivity) {
            this.gameMainActivity = gameMainActivity;
        }

        /**
         * Reads the single string in the order writeToParcel wrote it. A new field has to be added
         * to this constructor, writeToParcel and readFromParcel in the same position.
         */
        public CommonSettingCfgInfo(Parcel in) {
            gameMainActivity = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gameMainActivity);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            this.gameMainActivity = parcel.readString();
        }

        /**
         * The no-argument constructor lets Gson and callers create an empty instance.
         */
        public CommonSettingCfgInfo() {
        }

        /**
         * Android uses this creator to rebuild instances from a Parcel through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<CommonSettingCfgInfo> CREATOR = new Parcelable.Creator<CommonSettingCfgInfo>() {
            @Override
            public CommonSettingCfgInfo createFromParcel(Parcel in) {
                return new CommonSettingCfgInfo(in);
            }

            @Override
            public CommonSettingCfgInfo[] newArray(int size) {
                return new CommonSettingCfgInfo[size];
            }
        };
    }
}
