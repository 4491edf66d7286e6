/*
 * A BaseVipDialog that lets its window draw into the display cutout, turns on immersive mode,
 * inflates its own layout and answers true to shouldShowImage.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;

import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class ConfirmCloseDialog extends BaseVipDialog {

    public ConfirmCloseDialog(Context context) {
        super(context);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.LayoutRes.I0;
    }

    @Override
    public boolean shouldShowImage() {
        return true;
    }
}
