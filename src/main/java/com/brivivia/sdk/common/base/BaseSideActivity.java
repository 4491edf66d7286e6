/*
 * Hosts subclass content beside a side panel that opens and closes by sliding horizontally, and
 * keeps that open state in step across pages through the shared BtgoSdk.enabled flag. onCreate
 * picks one of four layouts by wideScreen and the cloud flags, finds the views, sizes the edge
 * strips to the notch height, snaps to the shared state and places the arrows. An arrow click sets
 * sideOpen and BtgoSdk.enabled, hides the content of later side pages and the personal center
 * panel, then runs animateSidePanel, whose end listener applies background, dialog, saved bounds
 * and strip visibility. onResume re-syncs and shows content again.
 */
package com.brivivia.sdk.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.DialogManager;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.ChatMonitorHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;

/**
 * 带侧边栏的页面基类
 */
public abstract class BaseSideActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    // 宽屏的侧滑宽度
    public static int wideSideWidth = 350;
    // 狭窄的侧滑宽度
    public static int narrowSideWidth = 315;
    public static int designWidth = 640;
    public static int designHeight = 480;

    // 竖版还是横版
    public final boolean wideScreen = BtgoSdk.isPortrait();
    // 侧滑内容
    public ViewGroup sidePanel;
    /**
     * Set INVISIBLE by hideSideLayers running on another side page, and made VISIBLE again in this
     * page's onResume.
     */
    public RelativeLayout contentLayout;
    // 主体内容父容器，子类内容放到此处
    public FrameLayout contentContainer;
    /**
     * Edge strips sized to sideMargin in wide non-cloud mode; which one shows depends on
     * NotchUtil.isRotated90() and sideOpen, as set in updateSideLayoutVisibility.
     */
    public View leftPanel;
    public View rightPanel;
    // 侧滑按钮
    public ImageView leftArrow;
    public ImageView rightArrow;
    public View closeButton;
    /**
     * Starts open; toggleSideOpen in onCreate flips it when BtgoSdk.enabled is false.
     */
    public boolean sideOpen = true;

    /**
     * Notch height, or 0 if NotchUtil throws; used as strip width, as extra arrow margin and as an
     * offset of the closed position.
     */
    public int sideMargin;

    /**
     * Created only in wide non-cloud mode and left null if creation throws; disabled in onDestroy.
     */
    public OrientationEventListener orientationListener;
    /**
     * Last rotation acted on, so the panel is re-laid only when the rotation actually changes
     * between 90 and 270 rather than on every sensor event.
     */
    public int lastOrientation;

    /**
     * Runs the exit transition and then shows the personal center panel again that hideSideLayers
     * or hideDialogPanel may have hidden.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ResourceUtil.AnimRes.finishEnter, ResourceUtil.AnimRes.finishExit);
        showDialogPanel();
    }

    /**
     * Asks ActivityHolder for offsets 1 to 10 after this page and stops at the first null; each
     * live BaseSideActivity among them gets its contentLayout set INVISIBLE, which its own
     * onResume later undoes.
     */
    public final void hideSideLayers() {
        for (int i = 1; i <= 10; i++) {
            Activity nextActivity = ActivityHolder.getInstance().getActivityOfAfter(i);
            if (nextActivity == null) {
                break;
            }
            if (!nextActivity.isFinishing() && !nextActivity.isDestroyed()) {
                if (nextActivity instanceof BaseSideActivity) {
                    BaseSideActivity baseSideActivity = (BaseSideActivity) nextActivity;
                    if (baseSideActivity.contentLayout != null) {
                        baseSideActivity.contentLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        //隐藏个人中心对话框面板
        hideDialogPanel();
    }

    /**
     * PersonalCenterDialog.getInstance() and its panel layout may each be null, so both are
     * checked; showDialogPanel reverses this.
     */
    public final void hideDialogPanel() {
        SideDialog dialog = PersonalCenterDialog.getInstance();
        if (dialog != null) {
            View panelLayout = dialog.getPanelLayout();
            if (panelLayout != null) {
                panelLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both the wide and narrow branches use the cloud layout when either
     * CloudGameHelper.useCustomCloudId() or CloudHookHelper.resolveCustomHookFlag() is true.
     */
    public final void initSideViews() {
        if (wideScreen) {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                setContentView(ResourceUtil.LayoutRes.sideActivityWideCloud);
            } else {
                setContentView(ResourceUtil.LayoutRes.sideActivityWide);
            }
        } else {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                setContentView(ResourceUtil.LayoutRes.sideActivityCloud);
            } else {
                setContentView(ResourceUtil.LayoutRes.sideActivity);
            }
        }

        rightArrow = findViewById(ResourceUtil.IdRes.rightArrow);
        leftArrow = findViewById(ResourceUtil.IdRes.leftArrow);
        closeButton = findViewById(ResourceUtil.IdRes.closeButton);
        sidePanel = findViewById(ResourceUtil.IdRes.sidePanel);
        contentLayout = findViewById(ResourceUtil.IdRes.contentLayout);
        contentContainer = findViewById(ResourceUtil.IdRes.contentContainer);
        leftPanel = findViewById(ResourceUtil.IdRes.leftPanel);
        rightPanel = findViewById(ResourceUtil.IdRes.rightPanel);

        // A value of 0 or less keeps whatever the chosen layout already put in contentContainer; a
        // positive id replaces all of it.
        if (getLayoutResId2() > 0) {
            View v = View.inflate(this, getLayoutResId2(), null);
            contentContainer.removeAllViews();
            contentContainer.addView(v);
        }

        // The panel matches none of the listener's ids, so its taps do nothing but are consumed
        // instead of reaching views below.
        sidePanel.setOnClickListener(clickListener);
        rightArrow.setOnClickListener(clickListener);
        leftArrow.setOnClickListener(clickListener);
        // When closing is disabled the close button has no listener, so a tap on it does nothing.
        if (isCloseEnabled()) {
            closeButton.setOnClickListener(clickListener);
        } else {
            closeButton.setOnClickListener(null);
        }

        // Saves the container bounds with the current sideOpen after every layout pass; the
        // listener is never removed.
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BtgoSdk.saveViewBounds(contentContainer, sideOpen);
            }
        });
    }

    public final void initOrientationListener() {
        // Cloud layouts skip rotation handling, as they also skip adjustSideLayoutWidth and
        // layoutSideButtons.
        if (wideScreen) {
            if (!CloudGameHelper.useCustomCloudId() && !CloudHookHelper.resolveCustomHookFlag()) {
                try {
                    lastOrientation = NotchUtil.getScreenRotation();
                    orientationListener = new OrientationEventListener(this) {
                        @Override
                        public void onOrientationChanged(int orientation) {
                            // The raw angle is ignored; only a screen rotation of 90 or 270 that
                            // differs from lastOrientation re-applies the current state without
                            // animation, which recomputes the notch-dependent closed offset and
                            // arrow margins.
                            if (NotchUtil.getScreenRotation() == 270 || NotchUtil.getScreenRotation() == 90) {
                                if (NotchUtil.getScreenRotation() != lastOrientation) {
                                    lastOrientation = NotchUtil.getScreenRotation();
                                    // 刷新侧孔
                                    animateSidePanel(sideOpen, false, false);
                                }
                            }
                        }
                    };
                    orientationListener.enable();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Notice style follows the panel: showLeftSimple when open, showLeft when closed; the second
     * argument is true in narrow mode.
     */
    public void showNotice(String value) {
        if (isSideOpen()) {
            ToastUtil.getInstance().showLeftSimple(value, !isWideScreen());
        } else {
            ToastUtil.getInstance().showLeft(value, !isWideScreen());
        }
    }


    public boolean isSideOpen() {
        return sideOpen;
    }

    public boolean isWideScreen() {
        return wideScreen;
    }

    /**
     * Hides the keyboard and then calls finish so the exit transition and showDialogPanel also run
     * on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(this);
        finish();
    }

    /**
     * Subclasses return true to have DialogManager show on the current activity during onCreate.
     */
    public boolean needsCoreInit() {
        return false;
    }

    /**
     * 子类的布局
     */
    public abstract int getLayoutResId2();

    /**
     * Order counts: sideMargin must be set before adjustSideLayoutWidth and layoutSideButtons use
     * it; initSideViews must run before any panel work; toggleSideOpen then brings sideOpen in line
     * with BtgoSdk.enabled without animation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw into the display cutout and enables immersive mode before the
        // layout is set.
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());

        if (needsCoreInit()) {
            DialogManager.getInstance().showOnCurrentActivity();
        }
        // A failing notch query leaves sideMargin 0, which gives zero-width strips and no extra
        // offset.
        try {
            sideMargin = NotchUtil.getNotchHeight();
        } catch (Exception e) {
            sideMargin = 0;
        }
        initOrientationListener();

        initSideViews();
        adjustSideLayoutWidth();
        toggleSideOpen(false);
        // With force true only arrow margins and the strip on the unused side change; the other
        // strip keeps what adjustSideLayoutWidth set.
        layoutSideButtons(true);
        // Needed when toggleSideOpen did not animate, since otherwise only the animation end
        // listener sets the background.
        setPanelBackground(sideOpen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the page is narrow, uses a cloud layout, or listener creation threw.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Pairs with stopMonitor in onResume.
        ChatMonitorHelper.INSTANCE.startMonitor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the panel in line with any change to BtgoSdk.enabled made by another side page
        // while this one was in the background, and shows content again that hideSideLayers may
        // have hidden.
        toggleSideOpen(true);
        contentLayout.setVisibility(View.VISIBLE);
        ChatMonitorHelper.INSTANCE.stopMonitor();
    }

    /**
     * Rotated 90: right strip hidden, left strip shown only while open. Otherwise: left strip
     * hidden, right strip shown only while closed. Runs at the end of each panel animation.
     */
    public final void updateSideLayoutVisibility() {
        if (NotchUtil.isRotated90()) {
            if (rightPanel != null) {
                rightPanel.setVisibility(View.GONE);
            }
            if (leftPanel != null) {
                if (sideOpen) {
                    leftPanel.setVisibility(View.VISIBLE);
                } else {
                    leftPanel.setVisibility(View.GONE);
                }
            }
        } else {
            if (leftPanel != null) {
                leftPanel.setVisibility(View.GONE);
            }
            if (rightPanel != null) {
                if (sideOpen) {
                    rightPanel.setVisibility(View.GONE);
                } else {
                    rightPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * No null checks here: the wide non-cloud layouts must contain both strips, and sideMargin
     * must already be set.
     */
    public final void adjustSideLayoutWidth() {
        if (wideScreen) {
            // 云游戏下不调整
            if (!CloudGameHelper.useCustomCloudId() && !CloudHookHelper.resolveCustomHookFlag()) {
                // 调整侧边尺寸
                ViewGroup.LayoutParams leftPanelLP = leftPanel.getLayoutParams();
                leftPanelLP.width = sideMargin;
                leftPanel.setLayoutParams(leftPanelLP);

                ViewGroup.LayoutParams rightPanelLP = rightPanel.getLayoutParams();
                rightPanelLP.width = sideMargin;
                rightPanel.setLayoutParams(rightPanelLP);

                // The right strip starts hidden; layoutSideButtons and updateSideLayoutVisibility
                // decide its later visibility.
                rightPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示个人中心对话框面板
     */
    public final void showDialogPanel() {
        // Called from finish to undo hideDialogPanel; a null dialog or layout is skipped.
        SideDialog dialog = PersonalCenterDialog.getInstance();
        if (dialog != null) {
            View panelLayout = dialog.getPanelLayout();
            if (panelLayout != null) {
                panelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 监听侧边栏的开关情况
     */
    public void onSideChanged(boolean wideScreen, boolean sideOpen) {

    }

    /**
     * Returning false leaves the close button without a click listener.
     */
    public boolean isCloseEnabled() {
        return true;
    }

    /**
     * One listener for the panel, both arrows and the close button, told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The arrow writes the shared BtgoSdk.enabled flag, which other side pages read in
            // toggleSideOpen when they resume.
            if (v.getId() == ResourceUtil.IdRes.leftArrow) {
                // sideOpen is set before animating because layoutSideButtons, called inside
                // animateSidePanel, reads it.
                sideOpen = true;
                BtgoSdk.enabled = true;
                hideSideLayers();
                animateSidePanel(true, true, false);
            } else if (v.getId() == ResourceUtil.IdRes.rightArrow) {
                sideOpen = false;
                BtgoSdk.enabled = false;
                hideSideLayers();
                animateSidePanel(false, true, false);
            } else if (v.getId() == ResourceUtil.IdRes.closeButton) {
                finish();
            }
        }
    };

    @Override
    public void showToast(int contentResId) {
        // Resolves the string and reuses the String overload.
        showToast(getResources().getString(contentResId));
    }

    @Override
    public void showToast(String content) {
        // Open panel uses showLeftFlag, closed uses showRight; the second argument is true in
        // narrow mode.
        if (isSideOpen()) {
            ToastUtil.getInstance().showLeftFlag(content, !isWideScreen());
        } else {
            ToastUtil.getInstance().showRight(content, !isWideScreen());
        }
    }

    public void showNoticeResource(int contentResId) {
        showNotice(getResources().getString(contentResId));
    }

    /**
     * Positions the two arrows by margins in wide non-cloud mode only; force true leaves strip
     * visibility alone except for the strip on the unused side.
     */
    public final void layoutSideButtons(boolean force) {
        if (wideScreen) {
            // 云游戏下不调整
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                return;
            }
            if (sidePanel == null) {
                return;
            }
            RelativeLayout.LayoutParams rightLP = (RelativeLayout.LayoutParams) rightArrow.getLayoutParams();
            RelativeLayout.LayoutParams leftLP = (RelativeLayout.LayoutParams) leftArrow.getLayoutParams();

            int normalSideWidth = 295;

            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                normalSideWidth = 355;
            }

            // Example: if dpToPx(295) gives 885 px and sideMargin is 80, the rotated-90 branch
            // sets rightArrow.leftMargin to 965 and leftArrow.rightMargin to 885; the other branch
            // gives the extra 80 to leftArrow instead.
            int dp = SdkUtils.dpToPx(normalSideWidth);
            if (NotchUtil.isRotated90()) {
                if (rightPanel != null) {
                    rightPanel.setVisibility(View.GONE);
                }
                rightLP.leftMargin = sideMargin + dp;
                leftLP.rightMargin = dp;
                // Open keeps the left strip INVISIBLE so it still takes space; closed removes it
                // with GONE.
                if (sideOpen) {
                    if (!force) {
                        if (leftPanel != null) {
                            leftPanel.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (!force) {
                        if (leftPanel != null) {
                            leftPanel.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (leftPanel != null) {
                    leftPanel.setVisibility(View.GONE);
                }
                leftLP.rightMargin = sideMargin + dp;
                rightLP.leftMargin = dp;
                // Mirror of the rotated case: the right strip is GONE when open and INVISIBLE when
                // closed.
                if (sideOpen) {
                    if (!force) {
                        if (rightPanel != null) {
                            rightPanel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!force) {
                        if (rightPanel != null) {
                            rightPanel.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // The new margins take effect only once the params are set back on the views.
            rightArrow.setLayoutParams(rightLP);
            leftArrow.setLayoutParams(leftLP);
        }
    }

    /**
     * BtgoSdk.enabled holds the shared open state; when this page differs from it, the panel snaps
     * (no animation) to the shared state and sideOpen flips to match.
     */
    public final void toggleSideOpen(boolean fromResume) {
        if (BtgoSdk.enabled != sideOpen) {
            // The panel moves before sideOpen flips, so layoutSideButtons inside animateSidePanel
            // still sees the old value; the end listener applies the new one.
            animateSidePanel(!sideOpen, false, fromResume);
            sideOpen = !sideOpen;
        }
    }

    public final void animateSidePanel(final boolean open, boolean animate, boolean fromResume) {
        // Returns when initSideViews has not run yet.
        if (sidePanel == null) {
            return;
        }

        sidePanel.clearAnimation();

        // Open shows only the right arrow, closed shows only the left arrow.
        leftArrow.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
        rightArrow.setVisibility(open ? View.VISIBLE : View.INVISIBLE);

        // Panel width in dp: 290 by default, or wideSideWidth 350 on wide pages and
        // narrowSideWidth 315 on narrow ones in cloud mode.
        int width = 290;
        // 云游戏下侧边栏更宽
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            width = wideScreen ? wideSideWidth : narrowSideWidth;
        }

        // Closing shift in px is the real screen width minus the panel width; a 2400 px screen
        // with dpToPx(290) of 870 px gives 1530.
        int padding = SdkUtils.getRealScreenSize()[0] - SdkUtils.dpToPx(width);

        float translateDest[];

        // A single target animates from the current translationX back to 0; two values start the
        // close from 0.
        if (open) {
            translateDest = new float[]{0f};
        } else if (!wideScreen || fromResume) {
            translateDest = new float[]{0f, padding};
        } else {
            // 需要规避刘海
            if (NotchUtil.isRotated90()) {
                translateDest = new float[]{0f, padding};
            } else {
                // On a wide page not rotated 90 the close stops sideMargin short: with padding
                // 1530 and sideMargin 80 the panel ends at 1450.
                translateDest = new float[]{0f, padding - sideMargin};
            }
        }

        ObjectAnimator animator;
        // Duration 0 snaps the panel; both paths use the same targets.
        if (animate) {
            animator = ObjectAnimator.ofFloat(sidePanel, "translationX", translateDest).setDuration(300);
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(sidePanel, "translationX", translateDest).setDuration(0);
            animator.start();
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs in order: subclass hook, background and dialog update, saved bounds, then
                // strip visibility, all for the requested state.
                onSideChanged(wideScreen, open);
                applySideState(open);
                BtgoSdk.saveViewBounds(contentContainer, open);
                updateSideLayoutVisibility();
            }
        });

        // 移动
        layoutSideButtons(false);
    }

    /**
     * Collapses the personal center dialog each time a panel state is applied, if the dialog
     * exists.
     */
    public final void applySideState(final boolean open) {
        //设置面板背景图
        setPanelBackground(open);
        SideDialog dialog = PersonalCenterDialog.getInstance();
        if (dialog != null) {
            dialog.updateExpanded(false);
        }
    }

    /**
     * Wide pages keep the layout's own background; sidePanel must already be found.
     */
    private void setPanelBackground(boolean open) {
        if (!wideScreen) {
            int backgroundResId = open ? ResourceUtil.DrawableRes.sidePanelBgOpen : ResourceUtil.DrawableRes.sidePanelBgClosed;
            sidePanel.setBackgroundResource(backgroundResId);
        }
    }

    public GradientDrawable createGradientBackground(float radiusDp) {
        // Left-to-right gradient from a color resource to a fixed second color.
        int color1 = getResources().getColor(ResourceUtil.ColorRes.gradientStart);
        int color2 = Color.parseColor("#05EDFF");
        return createGradientDrawable(radiusDp, new int[]{color1, color2});
    }

    /**
     * 创建渐变 Drawable
     *
     * @param radiusDp 圆角半径（dp）
     * @param colors   渐变色数组
     * @return GradientDrawable
     */
    public GradientDrawable createGradientDrawable(float radiusDp, int[] colors) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is given in dp and converted to px here.
        drawable.setCornerRadius(SdkUtils.dpToPx(radiusDp));      // 设置圆角
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 设置渐变类型
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);  // 从左到右
        drawable.setColors(colors);                              // 设置渐变颜色数组
        return drawable;
    }

    public GradientDrawable createRoundedBackground(float radiusDp) {
        // Same rounded corners as createGradientDrawable, but filled with a solid color from
        // resources.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(SdkUtils.dpToPx(radiusDp)); // 圆角
        drawable.setColor(getResources().getColor(ResourceUtil.ColorRes.roundedBackground));   // 背景颜色
        return drawable;
    }
}
