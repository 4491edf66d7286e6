/*
 * A small loading dialog, centred in its window, using a layout and a style from ResourceUtil and
 * sized to a fixed 50dp square.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * @Description: 通用loading弹窗
 */
public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        this(context, ResourceUtil.StyleRes.loadingDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    public void initWindow() {
        // The content view is set before the window attributes are changed, so the window already
        // holds this layout when width and height are both forced to 50dp converted to pixels.
        setContentView(ResourceUtil.LayoutRes.dialogLoading);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int size = SdkUtils.dpToPx(50);
        lp.width = size;
        lp.height = size;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
