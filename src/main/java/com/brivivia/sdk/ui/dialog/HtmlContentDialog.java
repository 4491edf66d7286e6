/*
 * Shows HTML text from the global SDK configuration in a BaseDialog with a fixed positive-button
 * label. createContentView inflates the body, and onCreate finds the text view, passes the
 * configured string through SdkUtils.replaceCoinName and renders it with Html.fromHtml.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class HtmlContentDialog extends BaseDialog {
    public TextView contentView;

    public HtmlContentDialog(Activity activity) {
        super(activity);
        setPositiveText("确定");
    }

    @Override
    public View createContentView() {
        return View.inflate(this.context, ResourceUtil.LayoutRes.htmlContentDialog, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.contentView = (TextView) findViewById(ResourceUtil.IdRes.htmlContentText);
        // Any exception here, such as a missing configuration object, is only logged; both that
        // case and an empty string leave the text view with its layout text.
        try {
            String htmlContent = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getHtmlContent();
            if (TextUtils.isEmpty(htmlContent)) {
                return;
            }
            this.contentView.setText(Html.fromHtml(SdkUtils.replaceCoinName(htmlContent)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
