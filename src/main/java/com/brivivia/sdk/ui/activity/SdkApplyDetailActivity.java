/*
 * Side-panel page without a presenter that fills fixed text views from the RebateInfo extra. It
 * closes itself when that extra is missing.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 返利申请详情: the read-only record of one rebate application (KEY_DATA).
 */
public class SdkApplyDetailActivity extends BaseSideTitleActivity {

    public RebateInfo rebateInfo;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivitySdkApplyDetail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Null when the caller sent no KEY_DATA; onCreate checks for that case.
        rebateInfo = getIntent().getParcelableExtra("KEY_DATA");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请详情");
        // The title is set before this check, so a missing record closes the page without touching
        // the field views.
        if (rebateInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvServer)).setText(rebateInfo.getServerName());
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvRoleName)).setText(rebateInfo.getRoleName());
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvRoleId)).setText(rebateInfo.getRoleId());
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvRebate)).setText(rebateInfo.getFormattedMoney());
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvApplyTime)).setText(rebateInfo.getTimeStr());
        ((TextView) findViewById(ResourceUtil.IdRes.ppxTvRemark)).setText(rebateInfo.getRemark());
        // The reason is HTML and is set only when present, so empty content leaves the view's
        // layout text in place.
        if (!TextUtils.isEmpty(rebateInfo.getContent())) {
            ((TextView) findViewById(ResourceUtil.IdRes.ppxTvReason)).setText(Html.fromHtml(rebateInfo.getContent()));
        }
    }
}
