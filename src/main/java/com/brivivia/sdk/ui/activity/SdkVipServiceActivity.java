/*
 * Shows the VIP customer-service contact screen from the VipServiceConfigInfo held in
 * SdkGlobalConfig. onCreate runs findViews and then bindData, because bindData uses every view
 * field that findViews assigns. bindData hides the whole scroll view when there is no config.
 * Otherwise it fills the nickname, gender icon, avatar, description and QR code, and bindContact
 * sets up the WeChat and QQ rows. bindContact stores wechatId, wechatLink and qqNumber, which
 * onClick later reads to open, copy or call. Page events are logged when the screen shows, when it
 * closes, and when either add button is tapped.
 */
package com.brivivia.sdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.ImageUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

/**
 * 专属VIP客服
 */
public class SdkVipServiceActivity extends BaseSideTitleActivity implements View.OnClickListener {

    /**
     * Loads both the avatar and the QR image from URLs, passing the same default drawable for both
     * resource arguments of each call.
     */
    public ImageLoader imageLoader = new ImageLoader();

    public NestedScrollView scrollView;
    public RoundedImageView avatarView;

    public TextView nicknameText;
    public ImageView vipIcon;
    public TextView descText;
    public LinearLayout wechatLayout;
    public LinearLayout qqLayout;
    public TextView wechatText;
    public Button wechatButton;
    public TextView qqText;
    public Button qqButton;
    public LinearLayout qrLayout;
    public ImageView qrImage;

    /**
     * Set by bindContact and read by onClick; they stay null when bindData returns early because
     * no config exists.
     */
    public String wechatId;
    public String wechatLink;
    public String qqNumber;

    /**
     * Time in milliseconds of the last QR tap that was accepted; -1 means no tap has been accepted
     * yet.
     */
    public long lastClickTime = -1;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityVipService;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // The close event is logged after the base class handles the back action.
        SdkEvents.onVipServicePageOp(getPageNamePath(), "点击关闭");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("专属VIP客服");
        setVersionVisible(false);
        // findViews must run before bindData, which dereferences the view fields; in the other
        // order bindData would throw a NullPointerException.
        findViews();
        bindData();
        SdkEvents.onVipServicePageOp(getPageNamePath(), "界面显示");
    }

    public final void findViews() {
        scrollView = (NestedScrollView) findViewById(ResourceUtil.IdRes.vipScrollView);
        avatarView = (RoundedImageView) findViewById(ResourceUtil.IdRes.vipAvatar);
        nicknameText = (TextView) findViewById(ResourceUtil.IdRes.vipNickname);
        vipIcon = (ImageView) findViewById(ResourceUtil.IdRes.vipIcon);
        descText = (TextView) findViewById(ResourceUtil.IdRes.vipContent);
        wechatLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.vipWechatLayout);
        qqLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.vipQqLayout);
        wechatText = (TextView) findViewById(ResourceUtil.IdRes.vipWechatText);
        wechatButton = (Button) findViewById(ResourceUtil.IdRes.vipWechatButton);
        qqText = (TextView) findViewById(ResourceUtil.IdRes.vipQqText);
        qqButton = (Button) findViewById(ResourceUtil.IdRes.vipQqButton);
        qrLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.vipQrLayout);
        qrImage = (ImageView) findViewById(ResourceUtil.IdRes.vipQrImage);
    }

    public final void bindData() {
        // Both the scattered config and its VIP part may be missing; either case yields null here.
        VipServiceConfigInfo configInfo = (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null)
                ? SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo() : null;
        // With no config, no click listeners are attached, so the contact buttons and the QR image
        // stay inert.
        if (configInfo == null) {
            scrollView.setVisibility(View.GONE);
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        nicknameText.setText(configInfo.getServiceNickname());
        // Only gender value 1 selects the first icon; any other value, such as 0 or 2, gets the
        // default icon.
        if (configInfo.getServiceGender() == 1) {
            vipIcon.setImageResource(ResourceUtil.DrawableRes.vipGenderOneIcon);
        } else {
            vipIcon.setImageResource(ResourceUtil.DrawableRes.vipGenderDefaultIcon);
        }

        imageLoader.display(avatarView, ResourceUtil.DrawableRes.defaultAvatar, ResourceUtil.DrawableRes.defaultAvatar, configInfo.getServiceAvatar());

        // A null or empty content string hides the description instead of showing a blank line.
        if (!TextUtils.isEmpty(configInfo.getContent())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(configInfo.getContent());
        } else {
            descText.setVisibility(View.GONE);
        }


        // 保存二维码
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce for QR taps: the first tap always passes, and a later tap passes only
                // more than 1500 ms after the last accepted one. For example, after a tap accepted
                // at t=10000, a tap at 11000 is ignored (1000 ≤ 1500) and one at 11600 is
                // accepted. Ignored taps do not move lastClickTime.
                if ((lastClickTime <= 0 || System.currentTimeMillis() - lastClickTime > 1500)) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                // 保存二维码逻辑
                Drawable drawable = qrImage != null ? qrImage.getDrawable() : null;
                Bitmap bitmap = null;
                // A BitmapDrawable yields its bitmap directly; any other drawable, including null,
                // goes through ImageUtil.allDrawableToBitmap.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    bitmap = ImageUtil.allDrawableToBitmap(drawable);
                }

                if (bitmap != null) {
                    // The millisecond timestamp gives each save its own file name, so repeated
                    // saves do not share a name.
                    String fileName = "sdk_vip_customer_" + System.currentTimeMillis() + ".jpg";
                    String filePath = ImageUtil.saveImage(BtgoSdk.getAppContext(), bitmap, fileName);
                    // saveImage reports failure as an empty or null path, and both lead to the
                    // same fallback toast as a missing bitmap.
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUtil.getInstance().showDefault("二维码保存失败，请自行截图或者拍照保存");
                    } else {
                        ToastUtil.getInstance().showDefault("二维码保存成功，请到相册查看");
                    }
                } else {
                    ToastUtil.getInstance().showDefault("二维码保存失败，请自行截图或者拍照保存");
                }

            }
        });

        bindContact(configInfo);

        // The QR section appears only when a QR URL is configured.
        if (!TextUtils.isEmpty(configInfo.getServiceQr())) {
            qrLayout.setVisibility(View.VISIBLE);
            imageLoader.display(qrImage, ResourceUtil.DrawableRes.defaultQrCode, ResourceUtil.DrawableRes.defaultQrCode, configInfo.getServiceQr());
        } else {
            qrLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The WeChat row is visible when either the id or the link is non-empty. Its text is set only
     * when there is an id, so a row with only a link keeps the layout's own text. Both button
     * listeners are attached even when their rows are hidden.
     */
    public final void bindContact(VipServiceConfigInfo configInfo) {
        wechatId = configInfo.getServiceWx();
        wechatLink = configInfo.getServiceWxLink();
        boolean empty = TextUtils.isEmpty(wechatId) && TextUtils.isEmpty(wechatLink);
        wechatLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(wechatId)) {
            wechatText.setText(String.format("微信: %s", wechatId));
        }
        wechatButton.setOnClickListener(this);

        qqNumber = configInfo.getServiceQq();
        qqLayout.setVisibility(!TextUtils.isEmpty(qqNumber) ? View.VISIBLE : View.GONE);
        // The QQ text is set unconditionally; when qqNumber is null it formats as "QQ: null", but
        // the row is already hidden in that case.
        qqText.setText(String.format("QQ: %s", qqNumber));
        qqButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == wechatButton) {
            // A link takes priority over the id. When both are empty nothing happens, yet the add
            // event below is still logged.
            if (!TextUtils.isEmpty(wechatLink)) {
                SdkUtil.openWeChatUrlOrLink(wechatLink);
            } else if (!TextUtils.isEmpty(wechatId)) {
                SdkUtil.copyToClipboard(wechatId);
                ToastUtil.showToast("已复制微信号");
            }
            SdkEvents.onVipServicePageOp(getPageNamePath(), "添加微信");
        } else if (v == qqButton) {
            // The stored qqNumber is passed with a null second argument.
            SdkUtil.callQq(qqNumber, null);
            SdkEvents.onVipServicePageOp(getPageNamePath(), "添加QQ");
        }
    }
}
