/*
 * Shows a privacy consent dialog with agree and cancel controls above a sentence whose four
 * agreement names link to URLs from the global SDK config. The content view comes from
 * createCustomView; onCreate calls the superclass first and then initViews, which finds the
 * controls by id and builds the linked text. Agreeing calls the OnConfirmListener and then
 * dismisses; cancelling only dismisses.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.TextRangeUtil;

public class PrivacyAgreementDialog extends ButtonDialog implements View.OnClickListener {
    public Button agreeButton;
    public TextView agreementText;
    public TextView cancelButton;
    /**
     * Receives the agree click; when it is null, the agree button does nothing, not even dismiss.
     */
    public OnConfirmListener listener;

    public PrivacyAgreementDialog(Activity activity, OnConfirmListener listener) {
        super(activity);
        this.listener = listener;
    }

    public static PrivacyAgreementDialog newInstance(Activity activity, OnConfirmListener listener) {
        return new PrivacyAgreementDialog(activity, listener);
    }

    /**
     * Runs from onCreate after super.onCreate, so the views looked up here must exist by then.
     */
    public final void initViews() {
        agreeButton = (Button) findViewById(ResourceUtil.IdRes.btn_agree);
        cancelButton = (TextView) findViewById(ResourceUtil.IdRes.tv_cancel);
        agreementText = (TextView) findViewById(ResourceUtil.IdRes.tv_agreement);
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyAgreementLinks(agreementText);
    }

    /**
     * Callback for the agree button only; cancel has no callback.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /*
     * 点击取消直接关闭；点击同意先回调再关闭
     */
    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        } 
        else if (view == agreeButton && listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The superclass runs first; initViews then looks up the buttons and text by id.
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public View createCustomView() {
        // Layout holding the agree button, cancel text and agreement text that initViews looks up.
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_privacy_agreement, null);
    }

    /*
     * 给四个协议名称加上颜色和可点击的链接；找不到协议名称时只显示纯文本
     */
    public final void applyAgreementLinks(TextView textView) {
        // Each agreement name appears exactly once in this text, enclosed in 《 》, which the ±1
        // offsets below rely on.
        String fullText = "请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录";
        
        int[] userRange = TextRangeUtil.findRange(fullText, "用户协议");
        int[] privacyRange = TextRangeUtil.findRange(fullText, "隐私协议");
        int[] childRange = TextRangeUtil.findRange(fullText, "儿童协议保护指引");
        int[] sdkRange = TextRangeUtil.findRange(fullText, "第三方SDK列表");
        
        // If any one name is not found, the whole sentence is shown as plain text and none of the
        // links work.
        if (userRange != null && privacyRange != null && childRange != null && sdkRange != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            
            // 设置颜色（包含书名号）
            int color = getContext().getResources().getColor(ResourceUtil.ColorRes.link_color);
            // The colour span is widened by one character on each side to cover 《 and 》. For
            // example, 用户协议 starts at index 8; if findRange returns [8, 12], the colour covers 7
            // to 13 while the link below covers only 8 to 12.
            ssb.setSpan(new ForegroundColorSpan(color), userRange[0] - 1, userRange[1] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(color), privacyRange[0] - 1, privacyRange[1] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(color), childRange[0] - 1, childRange[1] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(color), sdkRange[0] - 1, sdkRange[1] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
            // 设置点击链接
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Each link reads its URL from the global config when clicked, so a URL
                    // changed after the dialog was built is still the one used.
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolUrl());
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Adds the underline only; the colour comes from the separate
                    // ForegroundColorSpan.
                    ds.setUnderlineText(true);
                }
            }, userRange[0], userRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getPrivacyUrl());
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, privacyRange[0], privacyRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolChildUrl());
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, childRange[0], childRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getSdkUrl());
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, sdkRange[0], sdkRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick.
            textView.setMovementMethod(new LinkMovementMethod());
            textView.setText(ssb);
        } 
        else {
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            textView.setText(fullText);
        }
    }
}
