/*
 * Dialog base that, from every constructor, applies display-cutout layout and immersive mode to
 * its window through NotchUtil.
 */
package com.brivivia.sdk.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brivivia.sdk.common.utils.NotchUtil;

/**
 * 功  能: 自定义Dialog基类
 */
public class StyledDialog extends Dialog {

    public StyledDialog(Context context) {
        super(context);
        initWindow();
    }

    public StyledDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    public StyledDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    private void initWindow() {
        // Runs right after the superclass constructor, so the window settings are in place before
        // any subclass constructor code or content setup.
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
    }
}
