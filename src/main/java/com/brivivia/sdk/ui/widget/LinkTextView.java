/*
 * Turns the URL links of text that is already set into click targets without underlines, each
 * handing its target to JumpHelper. convertUrlSpansToNoUnderline swaps every URLSpan for a
 * JumpSpan over the same range. When tapped, the span decodes its href through parseJumpInfo, and
 * a link that cannot be decoded does nothing.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;

import java.net.URLDecoder;

/**
 * 显示 html 链接的 TextView：链接去掉下划线，点击时把 href（URL 编码的 JumpInfo json）交给 JumpHelper
 */
public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在 setText(Html.fromHtml(...)) 之后调用
     */
    public void convertUrlSpansToNoUnderline() {
        // Edits a fresh SpannableString copy so spans can be removed and added, then sets it back
        // as the text.
        Spannable spannable = new SpannableString(getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            // Keeping start, end and flags means the new span covers exactly the text of the old
            // link.
            spannable.setSpan(new JumpSpan(span.getURL()), start, end, flags);
        }
        setText(spannable);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 解析 href 中的 JumpInfo，解析不了时返回 null
     */
    public static JumpInfo parseJumpInfo(String href) {
        // The href is URL-decoded as UTF-8 before JSON parsing. Any exception from either step
        // yields null instead of propagating into the click handler.
        try {
            return JumpInfo.fromJson(URLDecoder.decode(href, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static class JumpSpan extends ClickableSpan {
        public final String href;

        public JumpSpan(String href) {
            this.href = href;
        }

        @Override
        public void onClick(View widget) {
            JumpInfo jumpInfo = parseJumpInfo(href);
            if (jumpInfo != null) {
                JumpHelper.dispatchJump(jumpInfo);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and the underline; the underline is then switched off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
