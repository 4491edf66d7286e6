/*
 * Shows the user agreement and privacy prompt. The constructor fixes the title and blocks
 * cancelling by an outside touch, and createContentView hands the privacy layout to BaseDialog.
 * onCreate first lets the base class build the dialog, then resizes the window and fills the link
 * text, the description and the filing number. This class's setupViews is a separate method from
 * BaseDialog's private one, so both run, base first, and the lookups here depend on the content
 * view already having been added.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.LinkTextView;
import com.google.gson.Gson;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialog extends BaseDialog {

    public LinkTextView agreementText;

    public TextView descriptionText;

    public TextView icpText;

    /**
     * Plain text placed in the description view by setupViews.
     */
    public final String content;

    public PrivacyDialog(Context context, String content) {
        super(context);
        this.content = content;
        setTitle("用户协议与隐私协议");
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_privacy_content, null);
    }

    /**
     * Called from onCreate after super.onCreate, which is when the inflated privacy content is
     * attached and these ids can be found.
     */
    public final void setupViews() {
        agreementText = (LinkTextView) findViewById(ResourceUtil.IdRes.tv_agreement);
        descriptionText = (TextView) findViewById(ResourceUtil.IdRes.tv_description);
        icpText = (TextView) findViewById(ResourceUtil.IdRes.tv_filing_number);

        // The filing line is shown only when a filing number is configured; otherwise the view
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getFilingNumber())) {
            icpText.setVisibility(View.VISIBLE);
            icpText.setText("App备案：" + SdkGlobalConfig.getInstance().getFilingNumber());
        }

        try {
            // Each link target is a JumpInfo with type 22222 and a configured URL, serialized to
            // JSON with Gson and URL-encoded, so every href carries encoded JSON rather than the
            // plain address.
            JumpInfo userInfo = new JumpInfo();
            userInfo.setType(22222);
            userInfo.setUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            String userAgreementUrl = UrlEncodeUtil.encode(new Gson().toJson(userInfo));

            JumpInfo privacyInfo = new JumpInfo();
            privacyInfo.setType(22222);
            privacyInfo.setUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            String privacyUrl = UrlEncodeUtil.encode(new Gson().toJson(privacyInfo));

            JumpInfo privacyChildInfo = new JumpInfo();
            privacyChildInfo.setType(22222);
            privacyChildInfo.setUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            String privacyChildUrl = UrlEncodeUtil.encode(new Gson().toJson(privacyChildInfo));

            JumpInfo sdkInfo = new JumpInfo();
            sdkInfo.setType(22222);
            sdkInfo.setUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            String sdkUrl = UrlEncodeUtil.encode(new Gson().toJson(sdkInfo));

            String urlText = "感谢您选择我们的产品及服务。我们非常重视您的个人信息与隐私保护。为了更好的保障您的个人权益，在使用我们的产品及服务前，请您务必打开链接并谨慎阅读<a href='"
                    + userAgreementUrl + "'>《用户协议》</a>、<a href=\"" + privacyUrl + "\">《隐私协议》</a>、<a href=\""
                    + privacyChildUrl + "\">《儿童协议保护指引》</a>和<a href=\"" + sdkUrl + "\">《第三方SDK列表》</a>的全部内容，同意并接受全部条款后方可使用我们提供的产品及服务。尤其是：";

            // Html.fromHtml turns the four anchors into link spans on the text.
            agreementText.setText(Html.fromHtml(urlText));
            agreementText.convertUrlSpansToNoUnderline();
            descriptionText.setText(content);
        } catch (Exception e) {
            // Any failure while building the links leaves both the agreement text and the
            // description unset, since the description is also assigned inside this try.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Metrics come from FwManager's context rather than from the dialog's own context.
        DisplayMetrics dm = FwManager.getContext().getResources().getDisplayMetrics();

        int windowWidth = dm.widthPixels;
        int windowHeigh = dm.heightPixels;

        LogUtil.d("privacy  mContext=" + context + ",f context=" + FwManager.getContext());
        LogUtil.d("privacy  dm=" + dm);
        LogUtil.d("privacy  SDKControler.isLandscape()=" + BtgoSdk.isPortrait());
        // Swaps the values so windowWidth holds the longer side. The window then takes 40% of it
        // and 90% of the shorter side; for example, 1080 by 2340 becomes 936 wide and 972 high, in
        // either orientation.
        if (windowWidth < windowHeigh) {
            LogUtil.d("privacy  高大于宽，需要交换宽高");
            int winWidth = windowHeigh;
            windowHeigh = windowWidth;
            windowWidth = winWidth;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (windowWidth * 0.4);
        params.height = (int) (windowHeigh * 0.9);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.setupViews();
    }

}
