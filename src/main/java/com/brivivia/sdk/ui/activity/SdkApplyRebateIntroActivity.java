/*
 * Side-panel page without a presenter that renders the apply guide HTML from SdkGlobalConfig's
 * rebate intro into one text view.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 申请返利帮助: the rebate application guide from the global config (HTML).
 */
public class SdkApplyRebateIntroActivity extends BaseSideTitleActivity {

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivitySdkRebateIn;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请返利帮助");
        TextView introText = findViewById(ResourceUtil.IdRes.ppxTvRebateIntro);
        RebateIntroInfo introInfo = SdkGlobalConfig.getInstance().getRebateIntroInfo();
        // If the config has no intro, or its apply text is empty, the view keeps its layout text;
        // nothing is fetched from the network here.
        if (introInfo != null && !TextUtils.isEmpty(introInfo.getApply())) {
            introText.setText(Html.fromHtml(introInfo.getApply()));
        }
    }
}
