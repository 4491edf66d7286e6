/*
 * Keeps all behaviour of SdkApplyRebateActivity and swaps in another layout, which must hold the
 * same view ids the parent looks up.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 返利申请 (legacy page): the same form and extras as SdkApplyRebateActivity, in its own layout.
 */
public class ApplyRebateActivity extends SdkApplyRebateActivity {

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivityApplyRebate;
    }
}
