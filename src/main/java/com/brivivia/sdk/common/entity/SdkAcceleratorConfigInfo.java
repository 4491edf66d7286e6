package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 变速器设置（本地保存）：是否开启、档位、是否显示悬浮窗。
 * 档位 level 从 1 起；速度即档位值，按档位发给变速服务。
 */
public class SdkAcceleratorConfigInfo {
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("level")
    private int level = 1;
    @SerializedName("show_float")
    private boolean showFloat;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSpeed() {
        return level;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }
}
