/*
 * Shows a promotional banner image in a non-cancelable dialog that slides in from the right and
 * slides out again before it is dismissed. create stores the two image URLs and the jump target
 * and shows the dialog. onCreate then runs initViews, which binds the views, starts loadBanner and
 * plays the enter animation. loadBanner picks the URL for the current orientation and reads the
 * image's pixel size on a background thread; back on the main thread it sizes the banner to that
 * aspect ratio and loads the image. Tapping the banner opens the jump target if one is set, and
 * tapping the banner or the close icon plays the exit animation, which dismisses the dialog when
 * it ends.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.StyledDialog;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SdkPromoConnDialog extends StyledDialog implements View.OnClickListener {
    /**
     * Matches the 400 ms passed directly to each animator below.
     */
    public static final int ANIMATION_DURATION = 400;
    public ImageView closeView;
    public ImageView bannerImage;
    /**
     * Target opened by a banner tap; when it is null the tap only closes the dialog.
     */
    public JumpInfo jumpInfo;
    public String landscapeImageUrl;
    public String portraitImageUrl;
    /**
     * Both containers are bound in initViews and animated together, and they stay null until
     * onCreate has run.
     */
    public FrameLayout layoutContainer = null;
    public FrameLayout maskContainer = null;

    public SdkPromoConnDialog(Context context) {
        super(context, ResourceUtil.StyleRes.promoDialogTheme);
    }

    /**
     * Static bridges used by the anonymous runnables in loadBanner.
     */
    public static int[] fetchImageSize(SdkPromoConnDialog sdkPromoConnDialog, String str) {
        return sdkPromoConnDialog.getImageSizeFromUrl(str);
    }

    public static void fitBannerSize(SdkPromoConnDialog sdkPromoConnDialog, int i, int i2) {
        sdkPromoConnDialog.fitBannerSizeTo(i, i2);
    }

    public static ImageView getBannerImage(SdkPromoConnDialog sdkPromoConnDialog) {
        return sdkPromoConnDialog.bannerImage;
    }

    /**
     * Needs initViews to have bound layoutContainer first, and its layout params must be margin
     * params or the cast throws.
     */
    public final void loadBanner() {
        boolean isLandscape = BtgoSdk.isLandscape();
        // The 26 dp margin goes on the long sides: left and right in landscape, top and bottom in
        // portrait. fitBannerSizeTo subtracts this same 26 dp twice from both screen dimensions.
        int dpToPx = SdkUtils.dpToPx(26.0f);
        FrameLayout frameLayout = this.layoutContainer;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        if (isLandscape) {
            marginLayoutParams.leftMargin = dpToPx;
            marginLayoutParams.rightMargin = dpToPx;
        } else {
            marginLayoutParams.topMargin = dpToPx;
            marginLayoutParams.bottomMargin = dpToPx;
        }
        // A null URL makes the size fetch throw inside its own catch and return null, so the
        // banner keeps its layout size.
        final String str = isLandscape ? this.landscapeImageUrl : this.portraitImageUrl;
        // The image size is read off the main thread, then the banner is resized and loaded on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] fetchImageSize = SdkPromoConnDialog.fetchImageSize(SdkPromoConnDialog.this, str);
                if (SdkPromoConnDialog.this.getContext() != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The UI step is posted to the main looper because views may only be
                            // touched there; when the size is unknown the image still loads at the
                            // layout's own size.
                            if (fetchImageSize != null) {
                                SdkPromoConnDialog.fitBannerSize(SdkPromoConnDialog.this, fetchImageSize[0], fetchImageSize[1]);
                            }
                            ImageLoader imageLoader = new ImageLoader();
                            ImageView imageView = SdkPromoConnDialog.getBannerImage(SdkPromoConnDialog.this);
                            int i = ResourceUtil.DrawableRes.bannerPlaceholder;
                            imageLoader.loadImage(imageView, i, i, str);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Back key and outside touches are both disabled, so only the close icon or a banner tap ends
     * the dialog. loadBanner starts before the enter animation, but its image arrives later from
     * the background thread.
     */
    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.promoConnDialog);
        this.closeView = (ImageView) findViewById(ResourceUtil.IdRes.promoClose);
        this.bannerImage = (ImageView) findViewById(ResourceUtil.IdRes.promoBanner);
        this.layoutContainer = (FrameLayout) findViewById(ResourceUtil.IdRes.promoContainer);
        this.maskContainer = (FrameLayout) findViewById(ResourceUtil.IdRes.promoMask);
        loadBanner();
        this.closeView.setVisibility(0);
        this.closeView.setOnClickListener(this);
        this.bannerImage.setOnClickListener(this);
        playEnterAnimation();
    }

    /**
     * Slides the container in from 1000 px to the right while fading the mask from transparent to
     * opaque, both with acceleration.
     */
    public final void playEnterAnimation() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.layoutContainer, "translationX", 1000.0f, 0.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.maskContainer, "alpha", 0.0f, 1.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.start();
    }

    /**
     * Reverses the enter animation. dismiss is called only from onAnimationEnd, so the dialog
     * stays on screen for the full 400 ms.
     */
    public final void playExitAnimation() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.layoutContainer, "translationX", 0.0f, 1000.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.maskContainer, "alpha", 1.0f, 0.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                SdkPromoConnDialog.this.dismiss();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id, and any other view does nothing.
        if (view.getId() == this.closeView.getId()) {
            playExitAnimation();
        } else if (view.getId() != this.bannerImage.getId()) {
        } else {
            JumpInfo jumpInfo = this.jumpInfo;
            if (jumpInfo != null) {
                // The jump starts before the exit animation, so the target opens while the dialog
                // slides away.
                JumpHelper.openNoPageUrl(jumpInfo, "正在为您拉起微信，请稍后");
            }
            playExitAnimation();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returns the dialog already showing; bannerMsgInfo must be non-null.
     */
    public static SdkPromoConnDialog create(Activity activity, BannerMsgInfo bannerMsgInfo) {
        SdkPromoConnDialog sdkPromoConnDialog = new SdkPromoConnDialog(activity);
        sdkPromoConnDialog.setImageUrls(bannerMsgInfo.getIcon(), bannerMsgInfo.getHorizontalImgUrl()).setJumpInfo(bannerMsgInfo.getJumpData()).show();
        return sdkPromoConnDialog;
    }

    /**
     * The first argument is used in landscape and the second in portrait.
     */
    public SdkPromoConnDialog setImageUrls(String str, String str2) {
        this.landscapeImageUrl = str;
        this.portraitImageUrl = str2;
        return this;
    }

    public SdkPromoConnDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    // Decodes only the image bounds; returns null when the size cannot be read
    public final int[] getImageSizeFromUrl(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Connect and read each time out after 5 s, so a slow server can hold the background
            // thread for about 10 s.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads just the header and allocates no bitmap. When the stream
            // cannot be decoded the sizes are not positive, and the checks below turn that into
            // null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            httpURLConnection.disconnect();
            int i = options.outWidth;
            if (i > 0) {
                int i2 = options.outHeight;
                if (i2 > 0) {
                    return new int[]{i, i2};
                }
            }
        } catch (Exception e) {
            Log.e("SdkPromoConnDialog", "getImageSizeFromUrl error: " + e.getMessage());
        }
        return null;
    }

    // Scales the banner to the image's aspect ratio within the screen minus the margins
    public final void fitBannerSizeTo(int imageWidth, int imageHeight) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        boolean isLandscape = BtgoSdk.isLandscape();
        int margins = SdkUtils.dpToPx(26.0f) * 2;
        int maxWidth = screenWidth - margins;
        int maxHeight = screenHeight - margins;
        if (isLandscape) {
            // Landscape fills maxWidth first. Assuming 26 dp is 52 px, a 1000x500 image on a
            // 2000x1000 screen gives maxWidth 1896 and a height of 948, which exceeds maxHeight
            // 896. The width is then recomputed as 2.0 × 896 = 1792, so the banner becomes
            // 1792x896.
            int scaledHeight = (int) ((float) imageHeight / (float) imageWidth * maxWidth);
            if (scaledHeight > maxHeight) {
                int scaledWidth = (int) ((float) imageWidth / (float) imageHeight * maxHeight);
                setBannerSize(scaledWidth, maxHeight);
                return;
            }
            setBannerSize(maxWidth, scaledHeight);
            return;
        }
        // Portrait mirrors this: it fills maxHeight first and falls back to the full width when
        // the scaled width would overflow.
        int scaledWidth = (int) ((float) imageWidth / (float) imageHeight * maxHeight);
        if (scaledWidth > maxWidth) {
            int scaledHeight = (int) ((float) imageHeight / (float) imageWidth * maxWidth);
            setBannerSize(maxWidth, scaledHeight);
            return;
        }
        setBannerSize(scaledWidth, maxHeight);
    }

    /**
     * New params are created only if the view has none; otherwise the existing ones are edited, so
     * their type and other fields are kept.
     */
    public final void setBannerSize(int i, int i2) {
        ImageView imageView = this.bannerImage;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(i, i2);
        } else {
            layoutParams.width = i;
            layoutParams.height = i2;
        }
        imageView.setLayoutParams(layoutParams);
    }
}
