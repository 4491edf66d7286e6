/*
 * Displays one message inside the ButtonDialog frame, with the right button preset to "知道了". The
 * message, html and gravity setters are read only in onCreate. They must be called before the
 * dialog is first shown, because later calls do not update the view.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;

public class HtmlMessageDialog extends ButtonDialog {
    public TextView messageView;
    public String message;
    public boolean html;
    /**
     * Defaults to left alignment and is applied after the text has been set in onCreate.
     */
    public int gravity = Gravity.LEFT;

    public HtmlMessageDialog(Context context, String message) {
        super(context);
        this.message = message;
        setRightButtonText("知道了");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = findViewById(ResourceUtil.IdRes.tv_message);
        // An empty or null message leaves whatever text the layout defines. With html true the
        // string is parsed as HTML markup; otherwise it is shown as written.
        if (!TextUtils.isEmpty(message)) {
            if (html) {
                messageView.setText(Html.fromHtml(message));
            } else {
                messageView.setText(message);
            }
        }
        messageView.setGravity(gravity);
        if (hasTitle()) {
            // 如果有标题，顶部padding改成0
            messageView.setPadding(messageView.getPaddingLeft(), 0,
                    messageView.getPaddingRight(), messageView.getPaddingBottom());
        }
    }

    @Override
    public View createCustomView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_html_message, null);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
