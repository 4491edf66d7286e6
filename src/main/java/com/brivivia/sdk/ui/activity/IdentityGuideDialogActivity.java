/*
 * Shows a full-screen, transparent dialog holding an image decoded from a file path passed in the
 * intent. The activity finishes itself when the dialog is dismissed, when the path is empty or the
 * file does not decode, or on resume when no user is logged in or the user status is 1.
 */
package com.brivivia.sdk.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.BitmapUtils;
import com.brivivia.sdk.ui.dialog.ImageDialog;

/**
 * 引导实名认证对话框
 */
public class IdentityGuideDialogActivity extends BaseActivity {
    public String imagePath;
    public static final String KEY_IMAGE_PATH = "INTENT_KEY_IMAGE_IMAGE_PATH";

    /**
     * The no-title feature and the full-screen flag must be requested before window content is
     * added, which is why they come before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the window do not close it; ending the activity goes through the
        // dialog's dismissal.
        setFinishOnTouchOutside(false);
        imagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        // A null or recycled bitmap leaves nothing to show, so the activity finishes at once.
        Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable drawableFromPath = new BitmapDrawable(bitmap);
            ImageDialog auth = new ImageDialog(this, drawableFromPath);
            auth.show();
            auth.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Returns 0, so no layout resource is given and the dialog provides what is shown.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after a logout or a status change
        // closes it.
        if (!UserManager.isLoggedIn() || UserManager.getStatus() == 1) {
            finish();
        }
    }
}
