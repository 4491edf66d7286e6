/*
 * A VipPopupDialog variant that uses the fullscreen layout and always reports having an image.
 * Before the dialog is shown, the constructor applies NotchUtil's cutout and immersive helpers to
 * the window.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;

import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class ScreenDialog extends VipPopupDialog {

    public ScreenDialog(Context context) {
        super(context);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.LayoutRes.dialog_fullscreen;
    }

    @Override
    public boolean hasImage() {
        return true;
    }
}
