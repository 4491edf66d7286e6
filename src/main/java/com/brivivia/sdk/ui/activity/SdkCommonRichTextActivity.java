/*
 * Shows a title and an HTML body passed in through intent extras, with no presenter. getIntentData
 * copies both extras into fields, which onCreate then applies. An empty title leaves the base
 * title and page name as they were, and empty content leaves the text view as laid out.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 类描述：富文本活动页. 只有标题和内容
 */

public class SdkCommonRichTextActivity extends BaseSideTitleActivity {

    public static final String CONTENT_KEY = "KEY_CONTENT";
    public static final String TITLE_KEY = "KEY_TITLE";

    public String content;
    public String title;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = findViewById(ResourceUtil.IdRes.sdk_tv_rich_text);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
            setPageName(title);
        }

        if (!TextUtils.isEmpty(content)) {
            // Appending "" always passes a non-null String to Html.fromHtml.
            contentView.setText(Html.fromHtml(content + ""));
        }

    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_common_rich_text;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Any failure while reading the extras is swallowed, leaving the fields null.
        try {
            content = getIntent().getStringExtra(CONTENT_KEY);
            title = getIntent().getStringExtra(TITLE_KEY);
        } catch (Exception ignored) {}
    }


}
