/*
 * Shows a message in the BaseDialog frame with the negative button preset to "知道了", optionally
 * using a caller-supplied layout. All styling fields are applied once in onCreate, so their
 * setters must run before the dialog is first shown. When no title is set, onCreate overrides the
 * colour, size, gravity and margins with a fixed untitled look.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class MessageDialog extends BaseDialog {
    public TextView messageView;
    public String message;
    public boolean html;
    /**
     * -1 means the default dialog_message layout is used. Any positive id replaces it in
     * createContentView, and onCreate then searches that layout for tv_message.
     */
    public int layoutId = -1;
    /**
     * 0 keeps the size from the layout. textStyle is likewise applied only when it is above
     * Typeface.NORMAL (0), for example Typeface.BOLD.
     */
    public int textSize = 0;
    public int gravity = Gravity.LEFT;
    public int textStyle = Typeface.NORMAL;
    public int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;

    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;
        setNegativeText("知道了");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextStyle(int style) {
        this.textStyle = style;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSizeUnit(int unit) {
        this.textSizeUnit = unit;
    }

    @Override
    public View createContentView() {
        if (layoutId > 0) {
            return View.inflate(context, layoutId, null);
        }
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_message, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = findViewById(ResourceUtil.IdRes.tv_message);
        // A custom layout may lack tv_message, in which case none of the text settings are
        // applied.
        if (messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                if (html) {
                    messageView.setText(Html.fromHtml(message));
                } else {
                    messageView.setText(message);
                }
            }
            if (textSize > 0) {
                messageView.setTextSize(textSizeUnit, textSize);
            }
            if (textStyle > 0) {
                messageView.setTypeface(Typeface.defaultFromStyle(textStyle));
            }
            messageView.setGravity(gravity);
            // 如果没有标题，修改文本颜色
            if (TextUtils.isEmpty(title)) {
                // Without a title, the caller's textSize and gravity are replaced. The size
                // becomes 18 in textSizeUnit, the text is centred, and the gravity field is
                // rewritten to match. The 40dp top and bottom margins are written into the
                // existing params object, and the cast requires the parent to use margin-aware
                // layout params.
                messageView.setTextColor(getContext().getResources().getColor(ResourceUtil.ColorRes.message_text));
                messageView.setTextSize(textSizeUnit, 18);
                gravity = Gravity.CENTER;
                messageView.setGravity(Gravity.CENTER);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
                params.topMargin = SdkUtils.dpToPx(40.0F);
                params.bottomMargin = SdkUtils.dpToPx(40.0F);
            }
        }
    }

    public void setHtml(boolean html) {
        this.html = html;
    }
}
