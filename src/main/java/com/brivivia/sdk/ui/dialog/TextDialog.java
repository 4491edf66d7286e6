/*
 * Shows a copyable text with an optional detail line below it, closed with a "确定" negative button.
 * The constructor's title argument is stored as text, which is the string both displayed and
 * copied.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 * 显示Text内容的对话框
 */
public class TextDialog extends BaseDialog {

    public String text;
    public String detail;
    public TextView titleView;
    public TextView contentView;
    public Button copyButton;

    public TextDialog(Context context, String title, String detail) {
        super(context);
        this.text = title;
        this.detail = detail;
        setNegativeText("确定");
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_copy_text, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(ResourceUtil.IdRes.tv_copy_text);
        copyButton = findViewById(ResourceUtil.IdRes.btn_copy);
        contentView = findViewById(ResourceUtil.IdRes.tv_copy_detail);
        // The copy button gets its listener only when text is non-empty, so without text a tap
        // does nothing. The listener reads the field at click time.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkUtil.copyToClipboard(text);
                    ToastUtil.show("已复制");
                }
            });
        }
        if (!TextUtils.isEmpty(detail)) {
            contentView.setText(detail);
        }
    }
}
