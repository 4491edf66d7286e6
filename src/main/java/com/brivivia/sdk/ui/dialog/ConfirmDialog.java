/*
 * Shows a modal message with confirm and cancel controls, and the user can close it only through
 * those controls. Each control reports to the optional callback first and then dismisses the
 * dialog. The message and callback are fixed at construction and applied in onCreate.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class ConfirmDialog extends BaseDialog {
    public TextView messageView;
    public Button confirmButton;
    public TextView cancelView;
    public String message;
    public ConfirmCallback callback;

    public interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * callback may be null, in which case both buttons only dismiss.
     */
    public ConfirmDialog(Context context, String message, ConfirmCallback confirmCallback) {
        super(context);
        this.message = message;
        this.callback = confirmCallback;
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), ResourceUtil.LayoutRes.confirmDialog, null);
    }

    @Override
    public BasePresenter createPresenter() {
        return super.createPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Outside touches and the back key are both ignored, so the user can leave only through
        // one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.messageView = (TextView) findViewById(ResourceUtil.IdRes.messageText);
        this.confirmButton = (Button) findViewById(ResourceUtil.IdRes.confirmButton);
        this.cancelView = (TextView) findViewById(ResourceUtil.IdRes.cancelButton);
        this.messageView.setText(this.message);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfirmDialog.this.callback != null) {
                    ConfirmDialog.this.callback.onConfirm();
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing.
                ConfirmDialog.this.dismiss();
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfirmDialog.this.callback != null) {
                    ConfirmDialog.this.callback.onCancel();
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }
}
