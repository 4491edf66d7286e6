package com.brivivia.sdk.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.JumpPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

/**
 * Shows a promo page whose title, image and button text come from the launching intent via
 * JumpPresenter. onCreate binds the views, then hands the intent to the presenter, which answers
 * with showJump to fill the page or showJumpError to show a notice and close. Tapping the image or
 * the button logs an event, tags the stored JumpInfo with its source and passes it to
 * JumpHelper.dispatchJump.
 */
public class ModuleGuideActivity extends BaseSideTitleActivity<JumpPresenter>
        implements JumpPresenter.JumpView, View.OnClickListener {

    /**
     * Intent extra names; this class hands the whole intent to the presenter and reads none of
     * them itself.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IMAGE_URL = "key_image_url";
    public static final String KEY_BTN_TEXT = "key_btn_text";
    public static final String KEY_JUMP_INFO = "key_jump_info";

    public AlphaImageView mIvImage;
    public AlphaButton mAbAction;

    public JumpInfo mJumpInfo;

    public ImageLoader mImageLoader;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityModuleGuide;
    }

    @Override
    public JumpPresenter initPresenter() {
        return new JumpPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the presenter is asked, so the views exist if it calls showJump right
        // away.
        init();
        mPresenter.loadJumpInfo(getIntent());
    }

    public final void init() {
        setVersionVisible(false);
        mIvImage = findViewById(ResourceUtil.IdRes.ivGuideImage);
        mAbAction = findViewById(ResourceUtil.IdRes.btnGuideAction);
    }

    @Override
    public void showJump(String title, String imageUrl, String btnText, JumpInfo jumpInfo) {
        // Skips every update once the page is finishing, so a late answer does not touch a closing
        // page.
        if (isActive()) {
            setTitleText(title);
            // Created on first use and reused on later calls.
            if (mImageLoader == null) {
                mImageLoader = new ImageLoader();
            }
            mImageLoader.loadImage(mIvImage, ResourceUtil.DrawableRes.imgGuideDefault, ResourceUtil.DrawableRes.imgGuideDefault, imageUrl);
            mAbAction.setText(btnText);
            mAbAction.setBackground(createButtonBackground());

            // Click listeners are attached only here, so taps before the jump info arrives do
            // nothing.
            mJumpInfo = jumpInfo;
            mIvImage.setOnClickListener(this);
            mAbAction.setOnClickListener(this);
        }
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showJumpError(String msg) {
        showNotice(msg);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvImage || v == mAbAction) {
            if (isActive()) {
                SdkEvents.onToBox("盒子福利");

                // The extra app-source label is set only when type3 equals 97; the page path is
                // set on any non-null info.
                if (null != mJumpInfo && mJumpInfo.getType3() == 97) {
                    mJumpInfo.setLocalToAppSource("sdk首页-盒子福利");
                }
                if (mJumpInfo != null) {
                    mJumpInfo.setLocalSource(getPageNamePath());
                }

                JumpHelper.dispatchJump(mJumpInfo);
            }
        }
    }

    public GradientDrawable createButtonBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = SdkUtils.dpToPx(4.0F);
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the top corners stay square and the bottom ones round by 4dp converted to pixels.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        gradientDrawable.setColor(getResources().getColor(ResourceUtil.ColorRes.guideButtonBg));
        return gradientDrawable;
    }
}
