/*
 * Shows a title and a message passed in through intent extras. A boolean extra, false by default,
 * decides whether the message is rendered as HTML or as plain text. getIntentData fills the fields
 * and bindMessage applies them during onCreate; no presenter is used.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class SdkCommonTextMsgActivity extends BaseSideTitleActivity{

    public static final String TITLE_KEY = "INTENT_TITLE";

    public static final String CONTENT_KEY = "INTENT_CONTENT";

    public static final String IS_HTML_KEY = "INTENT_IS_HTML_TEXT";

    public String title;
    public String content;
    public boolean isHtml;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定内容
        bindMessage();

    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_common_text_msg;
    }

    public final void bindMessage() {
        // The title is set even when empty or null, unlike the content, which is applied only when
        // non-empty.
        setTitleText(title);

        // 绑定文本
        TextView tvText = findViewById(ResourceUtil.IdRes.sdk_tv_text_msg);
        if (!TextUtils.isEmpty(content)) {
            // HTML rendering is used only when the extra was true; otherwise the raw string is
            // shown, tags included.
            if (isHtml) {
                tvText.setText(Html.fromHtml(content));
            } else {
                tvText.setText(content);
            }
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

        // A failure while reading the extras is logged, and the fields keep their defaults: null
        // text and isHtml false.
        try {
            // 接收参数
            title = getIntent().getStringExtra(TITLE_KEY);
            content = getIntent().getStringExtra(CONTENT_KEY);
            isHtml = getIntent().getBooleanExtra(IS_HTML_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
