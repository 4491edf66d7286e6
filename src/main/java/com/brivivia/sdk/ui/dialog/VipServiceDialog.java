/*
 * Shows service contact details from the global SDK configuration inside a ButtonDialog body with
 * one fixed right-button label. createCustomView supplies the body, which ButtonDialog's onCreate
 * adds before this class's onCreate looks up its views. It then fills in the title, avatar, gender
 * icon, notice and the qqRow and wechatRow contact rows. A row whose number is empty is hidden.
 * The copy button puts wechatNumber on the clipboard and the join button passes qqNumber to
 * SdkUtil.callQq, and each then dismisses the dialog. When there is no configuration the body
 * keeps its layout defaults and neither row button gets a listener.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

public class VipServiceDialog extends ButtonDialog implements View.OnClickListener {
    public RoundedImageView avatarImage;
    public Button copyWechatButton;
    public ImageView genderImage;
    public ImageLoader imageLoader;
    public Button joinQqButton;
    public LinearLayout qqRow;
    public TextView qqText;
    public String qqNumber;
    public TextView noticeText;
    public TextView titleView2;
    public String wechatNumber;
    public LinearLayout wechatRow;
    public TextView wechatText;

    /**
     * Only the right button gets text, so ButtonDialog shows it alone with the single-button style
     * and no divider.
     */
    public VipServiceDialog(Context context) {
        super(context);
        this.imageLoader = new ImageLoader();
        setRightButtonText("知道了");
    }

    /**
     * The value is converted from dp to px. If the row's params are not LinearLayout params the
     * cast throws inside the try and is only logged.
     */
    public final void setBottomMargin(LinearLayout linearLayout, int i) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.bottomMargin = SdkUtils.dpToPx(i);
            linearLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a notice shown, the 8 dp bottom margin goes to qqRow when qqNumber is set, otherwise to
     * wechatRow, so at most one row is adjusted. Without a notice the text view is hidden.
     */
    public final void bindNotice(VipServiceConfigInfo vipServiceConfigInfo) {
        if (hasNotice(vipServiceConfigInfo)) {
            this.noticeText.setVisibility(0);
            this.noticeText.setText(vipServiceConfigInfo.getNotice());
            if (!TextUtils.isEmpty(this.qqNumber)) {
                setBottomMargin(this.qqRow, 8);
                return;
            } else if (!TextUtils.isEmpty(this.wechatNumber)) {
                setBottomMargin(this.wechatRow, 8);
                return;
            } else {
                return;
            }
        }
        this.noticeText.setVisibility(8);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference. The copy button does nothing and leaves the dialog open
        // when wechatNumber is empty.
        if (view != this.copyWechatButton) {
            if (view != this.joinQqButton) {
                return;
            }
            SdkUtil.callQq(this.qqNumber, null);
            dismiss();
        } else if (TextUtils.isEmpty(this.wechatNumber)) {
        } else {
            SdkUtil.copyToClipboard(this.wechatNumber);
            ToastUtil.showToast("已复制");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs ButtonDialog.bindViews, which adds createCustomView's layout to the
        // container, so the lookups below can find these views.
        super.onCreate(bundle);
        this.titleView2 = (TextView) findViewById(ResourceUtil.IdRes.vipServiceTitle);
        this.wechatRow = (LinearLayout) findViewById(ResourceUtil.IdRes.wechatRow);
        this.wechatText = (TextView) findViewById(ResourceUtil.IdRes.wechatText);
        this.copyWechatButton = (Button) findViewById(ResourceUtil.IdRes.copyWechatButton);
        this.qqRow = (LinearLayout) findViewById(ResourceUtil.IdRes.qqRow);
        this.qqText = (TextView) findViewById(ResourceUtil.IdRes.qqText);
        this.joinQqButton = (Button) findViewById(ResourceUtil.IdRes.joinQqButton);
        this.avatarImage = (RoundedImageView) findViewById(ResourceUtil.IdRes.avatarImage);
        this.genderImage = (ImageView) findViewById(ResourceUtil.IdRes.genderImage);
        this.noticeText = (TextView) findViewById(ResourceUtil.IdRes.noticeText);
        // A missing scattered config and a missing service entry both return early here, before
        // any click listener is set.
        VipServiceConfigInfo vipServiceConfigInfo = null;
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        if (vipServiceConfigInfo == null) {
            return;
        }
        this.qqNumber = vipServiceConfigInfo.getQq();
        this.wechatNumber = vipServiceConfigInfo.getWechat();
        if (TextUtils.isEmpty(this.qqNumber)) {
            this.qqRow.setVisibility(8);
        }
        if (TextUtils.isEmpty(this.wechatNumber)) {
            this.wechatRow.setVisibility(8);
        }
        this.titleView2.setText(vipServiceConfigInfo.getTitle());
        // Gender 1 picks one icon, and every other value, including 0, uses the default.
        if (vipServiceConfigInfo.getGender() == 1) {
            this.genderImage.setImageResource(ResourceUtil.DrawableRes.genderIconType1);
        } else {
            this.genderImage.setImageResource(ResourceUtil.DrawableRes.genderIconDefault);
        }
        ImageLoader imageLoader = this.imageLoader;
        RoundedImageView roundedImageView = this.avatarImage;
        int i = ResourceUtil.DrawableRes.avatarPlaceholder;
        imageLoader.loadImage(roundedImageView, i, i, vipServiceConfigInfo.getAvatar());
        // Runs after qqNumber and wechatNumber are stored, because it uses them to choose which
        // row gets the extra margin.
        bindNotice(vipServiceConfigInfo);
        this.qqText.setText(String.format("QQ: %s", this.qqNumber));
        this.wechatText.setText(String.format("微信: %s", this.wechatNumber));
        this.copyWechatButton.setOnClickListener(this);
        this.joinQqButton.setOnClickListener(this);
    }

    @Override
    public View createCustomView() {
        return View.inflate(this.context, ResourceUtil.LayoutRes.vipServiceContent, null);
    }

    /**
     * A null info object, or an exception while reading the notice, counts as having no notice.
     */
    public final boolean hasNotice(VipServiceConfigInfo vipServiceConfigInfo) {
        if (vipServiceConfigInfo != null) {
            try {
                if (!TextUtils.isEmpty(vipServiceConfigInfo.getNotice())) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
