/*
 * Fills an HtmlMessageDialog with the alt-account intro brief from SdkGlobalConfig, rendered as
 * HTML under a fixed title.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AltIntroInfo;

/**
 * 选择小号页的“小号说明”弹窗，内容为配置下发的小号说明。
 */
public class ConfirmDialog2 extends HtmlMessageDialog {

    public ConfirmDialog2(Context context) {
        super(context, getIntroText());
        setTitle("小号说明");
        setHtml(true);
    }

    /**
     * Static because it runs inside the super(...) argument list, before the instance exists. It
     * gives an empty string when the config has no intro.
     */
    public static String getIntroText() {
        AltIntroInfo info = SdkGlobalConfig.getInstance().getAltIntro();
        return info == null ? "" : info.getBrief();
    }
}
