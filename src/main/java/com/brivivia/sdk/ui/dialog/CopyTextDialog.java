/*
 * Shows a title and a body of text in a button dialog with a single confirm button, plus a copy
 * button that writes to the clipboard and confirms with a toast. Title and content are stored by
 * the constructor and applied in onCreate, once the custom layout exists.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * @Description: 显示页面
 */
public class CopyTextDialog extends ButtonDialog {

    public TextView contentText;
    public AlphaButton copyButton;
    public TextView titleText;
    public String content;
    public String title2;

    public CopyTextDialog(Context context, String title, String content) {
        super(context);
        this.title2 = title;
        this.content = content;
        setRightButtonText("确定");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(ResourceUtil.IdRes.tvCopyTitle);
        copyButton = findViewById(ResourceUtil.IdRes.btnCopy);
        contentText = findViewById(ResourceUtil.IdRes.tvCopyContent);

        // With a null or empty title, the title view keeps its layout text and the copy button
        // gets no click listener at all.
        if (!TextUtils.isEmpty(title2)) {
            titleText.setText(title2);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SdkUtil.copyToClipboard(title2);
                    ToastUtil.showToast("已复制");
                }
            });
        }
        // Empty or null content likewise leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }

    }

    @Override
    public View createCustomView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialogCopyText, null);
    }
}
