/*
 * Shows a single drawable as a clickable dialog whose behaviour depends on the control code in
 * SdkGlobalConfig. Tapping the image builds a JumpInfo from the configured control link and passes
 * it to JumpHelper. When the control code is 2, the close button is hidden, outside touches and
 * the back key are ignored, and the dialog stays up after a jump. The static instance field is
 * non-null only from onCreate until dismiss or detach.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class ImageDialog extends BasePresenterDialog implements
        View.OnClickListener {

    public Drawable image;
    public ImageView imageView;
    public ImageView closeButton;

    /**
     * Set in onCreate and cleared in both dismiss and onDetachedFromWindow, so it becomes null
     * even if the window goes away without dismiss. Only one dialog is tracked, and a newly
     * created one replaces the reference.
     */
    public static ImageDialog instance;

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    public ImageDialog(Context context, Drawable drawable) {
        super(context, ResourceUtil.StyleRes.image_dialog);
        this.image = drawable;
    }

    public final void initView() {
        // WRAP_CONTENT in both directions sizes the window to the image rather than to the screen.
        // The attributes are written back before setContentView inflates the layout.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        DisplayMetrics localDisplayMetrics = getContext().getResources().getDisplayMetrics();
        localLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(localLayoutParams);
        setContentView(ResourceUtil.LayoutRes.dialog_image);
        this.imageView = findViewById(ResourceUtil.IdRes.iv_image);
        this.closeButton = findViewById(ResourceUtil.IdRes.iv_close);
        imageView.setImageDrawable(image);
        imageView.setOnClickListener(this);
        // With control code 2 there is no close button and no cancel on outside touch. Together
        // with onBackPressed, this leaves no user exit except the code calling dismiss.
        if(SdkGlobalConfig.getInstance().getControlCode() == 2) {
            closeButton.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        } else {
            setCanceledOnTouchOutside(true);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        if(SdkGlobalConfig.getInstance().getControlCode() == 2) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        if (v == imageView) {
            JumpInfo linkInfo = new JumpInfo();
            linkInfo.setUrl(SdkGlobalConfig.getInstance().getControlLink());
            JumpHelper.jumpLink(linkInfo);
            // Under control code 2 the dialog remains open after the jump, so the image can be
            // tapped again.
            if(SdkGlobalConfig.getInstance().getControlCode() != 2) {
                dismiss();
            }
        } else if (v == closeButton) {
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        instance = null;
    }
}
