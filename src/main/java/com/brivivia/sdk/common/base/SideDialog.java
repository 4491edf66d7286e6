/*
 * Shows a side panel whose content container slides along translationX between an expanded
 * position at 0 and a collapsed position near the far screen edge. The state lives both in the
 * field expanded and in the shared BtgoSdk.enabled: the buttons write both, and updateExpanded
 * copies the shared value into a new dialog. The constructor sets window flags, reads panelWidth,
 * starts an orientation listener, picks one of four layouts, sizes the side panels and then aligns
 * state, buttons and background. Each animateSide run ends by updating the background, saving
 * contentFrame bounds through BtgoSdk.saveViewBounds and toggling leftPanel and rightPanel.
 */
package com.brivivia.sdk.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.DialogManager;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public abstract class SideDialog<P extends BasePresenter> extends BasePresenterDialog<P> {

    public RelativeLayout panelLayout;
    public FrameLayout contentFrame;
    public View maskView;
    public ViewGroup contentContainer;
    public ImageView expandButton;
    public ImageView collapseButton;
    public View leftPanel;
    public View rightPanel;
    /**
     * Captured once from BtgoSdk.isPortrait(). Together with the two cloud flags it selects the
     * layout and gates orientation handling, button placement and panel sizing.
     */
    public final boolean tablet;
    /**
     * Starts true, so the constructor's updateExpanded animates only when BtgoSdk.enabled is
     * false.
     */
    public boolean expanded;
    public OrientationEventListener orientationListener;
    /**
     * Last display rotation acted on; the listener reacts only to a new 90 or 270 value.
     */
    public int lastOrientation;
    /**
     * Notch height from NotchUtil, or 0 if reading it throws. It sizes both side panels and shifts
     * the button margins and the collapsed offset.
     */
    public int panelWidth;

    public SideDialog(Context context) {
        this(context, ResourceUtil.StyleRes.dialogTheme);
    }

    public SideDialog(Context context, int theme) {
        super(context, theme);
        tablet = BtgoSdk.isPortrait();
        expanded = true;
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
        if (shouldInitSdk()) {
            DialogManager.getInstance().show2(context);
        }
        try {
            panelWidth = NotchUtil.getNotchHeight();
        } catch (Exception exception) {
            panelWidth = 0;
        }
        // The listener may fire before initViews, but animateSide then returns early because
        // contentContainer is still null.
        enableOrientationListener();
        initViews(context);
        // These calls need the views from initViews. updateExpanded runs with expanded still true,
        // so a false BtgoSdk.enabled collapses the panel at once through a zero-duration
        // animation.
        applyPanelWidths();
        updateExpanded(false);
        updateButtonLayout(true);
        setPanelBackground(expanded);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener stays null when enableOrientationListener returned early or threw before
        // assigning it.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public final void enableOrientationListener() {
        if (!tablet || CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            return;
        }
        try {
            lastOrientation = NotchUtil.getScreenRotation();
            OrientationEventListener currentListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Re-applies the current state without animation when the display rotation
                    // moves between 90 and 270, e.g. from 90 to 270.
                    if ((NotchUtil.getScreenRotation() == 270 || NotchUtil.getScreenRotation() == 90)
                        && NotchUtil.getScreenRotation() != lastOrientation) {
                        lastOrientation = NotchUtil.getScreenRotation();
                        animateSide(expanded, false, false);
                    }
                }
            };
            orientationListener = currentListener;
            currentListener.enable();
        } catch (Exception ignored) {
        }
    }

    public abstract int getLayoutRes();

    public boolean shouldInitSdk() {
        return false;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public boolean isExpandedState() {
        return expanded;
    }

    public void updateExpanded(boolean force) {
        // animateSide receives the new state before the field flips, and force is passed on as
        // skipWidthOffset.
        if (BtgoSdk.enabled != expanded) {
            animateSide(!expanded, false, force);
            expanded = !expanded;
        }
    }

    public boolean isTablet() {
        return tablet;
    }

    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    public RelativeLayout getPanelLayout() {
        return panelLayout;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public final void initViews(Context context) {
        // Every layout must contain the button, mask, container, root and frame ids used below,
        // since they are dereferenced without checks. The side panels are null-checked elsewhere,
        // but applyPanelWidths needs both in the tablet non-cloud layout.
        if (tablet) {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                setContentView(ResourceUtil.LayoutRes.sideDialogTabletCloud);
            } else {
                setContentView(ResourceUtil.LayoutRes.sideDialogTablet);
            }
        } else {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                setContentView(ResourceUtil.LayoutRes.sideDialogCloud);
            } else {
                setContentView(ResourceUtil.LayoutRes.sideDialog);
            }
        }
        collapseButton = findViewById(ResourceUtil.IdRes.ivCollapse);
        expandButton = findViewById(ResourceUtil.IdRes.ivExpand);
        maskView = findViewById(ResourceUtil.IdRes.viewMask);
        contentContainer = findViewById(ResourceUtil.IdRes.layoutContentContainer);
        panelLayout = findViewById(ResourceUtil.IdRes.layoutRoot);
        contentFrame = findViewById(ResourceUtil.IdRes.layoutContentFrame);
        leftPanel = findViewById(ResourceUtil.IdRes.viewLeftPanel);
        rightPanel = findViewById(ResourceUtil.IdRes.viewRightPanel);
        // Both buttons stay disabled until a caller passes true to setButtonsEnabled.
        expandButton.setEnabled(false);
        collapseButton.setEnabled(false);
        if (getLayoutRes() > 0) {
            View contentView = View.inflate(context, getLayoutRes(), null);
            contentFrame.removeAllViews();
            contentFrame.addView(contentView);
        }
        // Expand and collapse write both the field and BtgoSdk.enabled before animating, so a
        // SideDialog built later starts in the same state. A click on contentContainer matches no
        // branch and does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ResourceUtil.IdRes.ivExpand) {
                    expanded = true;
                    BtgoSdk.enabled = true;
                    animateSide(true, true, false);
                } else if (v.getId() == ResourceUtil.IdRes.ivCollapse) {
                    expanded = false;
                    BtgoSdk.enabled = false;
                    animateSide(false, true, false);
                } else if (v.getId() == ResourceUtil.IdRes.viewMask) {
                    dismiss();
                }
            }
        };
        contentContainer.setOnClickListener(listener);
        collapseButton.setOnClickListener(listener);
        expandButton.setOnClickListener(listener);
        // With the default true, tapping the mask dismisses; an override returning false leaves
        // the mask without a listener.
        if (isCancelableOnTouchOutside()) {
            maskView.setOnClickListener(listener);
            setCanceledOnTouchOutside(true);
        } else {
            maskView.setOnClickListener(null);
            setCanceledOnTouchOutside(false);
        }
        // Runs on every layout pass of contentFrame while the dialog lives, saving its bounds with
        // the current field value.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BtgoSdk.saveViewBounds(contentFrame, expanded);
            }
        });
    }

    public void setContentBackground(int drawableRes) {
        contentFrame.setBackgroundResource(drawableRes);
    }

    public void setPanelBackground(boolean expanded) {
        if (tablet) {
            return;
        }
        int background = expanded ? ResourceUtil.DrawableRes.sideBgExpanded : ResourceUtil.DrawableRes.sideBgCollapsed;
        contentContainer.setBackgroundResource(background);
    }

    public void setButtonsEnabled(boolean enabled) {
        expandButton.setEnabled(enabled);
        collapseButton.setEnabled(enabled);
    }

    /**
     * The expanded parameter, not the field, drives button visibility and the end callback's
     * background and saved bounds, while updatePanelVisibility reads the field.
     */
    public final void animateSide(final boolean expanded, boolean animate, boolean skipWidthOffset) {
        if (contentContainer == null) {
            return;
        }
        contentContainer.clearAnimation();
        expandButton.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
        collapseButton.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        // This local width in dp shadows the panelWidth field, which is reached as this.panelWidth
        // below; the cloud flags swap in the BaseSideActivity widths.
        int panelWidth = 290;
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            panelWidth = tablet ? BaseSideActivity.wideSideWidth : BaseSideActivity.narrowSideWidth;
        }
        // Example: a real screen width of 2400 and dpToPx(290) returning 870 give 1530.
        int relativeWidth = SdkUtils.getRealScreenSize()[0] - SdkUtils.dpToPx(panelWidth);
        float[] values;
        // Expanded animates from the current translation to 0, since a single value takes the
        // property's current value as the start. Collapsed runs from 0 to relativeWidth. With the
        // tablet flag, no 90 rotation and skipWidthOffset false, panelWidth is subtracted, e.g.
        // 1530 minus 80 gives 1450.
        if (expanded) {
            values = new float[]{0};
        } else if (tablet && !skipWidthOffset) {
            if (NotchUtil.isRotated90()) {
                values = new float[]{0, relativeWidth};
            } else {
                values = new float[]{0, relativeWidth - this.panelWidth};
            }
        } else {
            values = new float[]{0, relativeWidth};
        }
        ObjectAnimator animator;
        if (animate) {
            animator = ObjectAnimator.ofFloat(contentContainer, "translationX", values).setDuration(300);
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(contentContainer, "translationX", values).setDuration(0);
            animator.start();
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateBackground(expanded);
                BtgoSdk.saveViewBounds(contentFrame, expanded);
                updatePanelVisibility();
            }
        });
        // Button margins and panel visibility change at once, before the animation ends.
        updateButtonLayout(false);
    }

    public final void updateButtonLayout(boolean skipPosition) {
        if (!tablet || CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag() || contentContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams collapseParams = (RelativeLayout.LayoutParams) collapseButton.getLayoutParams();
        RelativeLayout.LayoutParams expandParams = (RelativeLayout.LayoutParams) expandButton.getLayoutParams();
        int offset = SdkUtils.dpToPx(295);
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            offset = SdkUtils.dpToPx(355);
        }
        // When rotated 90, the panelWidth gap goes on the collapse button's left margin and
        // rightPanel is hidden. Otherwise the gap goes on the expand button's right margin and
        // leftPanel is hidden. E.g. if dpToPx(295) is 885 and panelWidth is 80, the margins are
        // 965 and 885.
        if (NotchUtil.isRotated90()) {
            if (rightPanel != null) {
                rightPanel.setVisibility(View.GONE);
            }
            collapseParams.leftMargin = panelWidth + offset;
            expandParams.rightMargin = offset;
            if (expanded) {
                // skipPosition true, as passed from the constructor, leaves the remaining panel's
                // visibility untouched.
                if (!skipPosition && leftPanel != null) {
                    leftPanel.setVisibility(View.INVISIBLE);
                }
            } else if (!skipPosition && leftPanel != null) {
                leftPanel.setVisibility(View.GONE);
            }
        } else {
            if (leftPanel != null) {
                leftPanel.setVisibility(View.GONE);
            }
            expandParams.rightMargin = panelWidth + offset;
            collapseParams.leftMargin = offset;
            if (expanded) {
                if (!skipPosition && rightPanel != null) {
                    rightPanel.setVisibility(View.GONE);
                }
            } else if (!skipPosition && rightPanel != null) {
                rightPanel.setVisibility(View.INVISIBLE);
            }
        }
        collapseButton.setLayoutParams(collapseParams);
        expandButton.setLayoutParams(expandParams);
    }

    public final void updateBackground(boolean expanded) {
        setPanelBackground(expanded);
    }

    /**
     * Rotated 90, leftPanel shows only while the field is expanded and rightPanel is gone.
     * Otherwise leftPanel is gone and rightPanel shows only while collapsed.
     */
    public final void updatePanelVisibility() {
        if (NotchUtil.isRotated90()) {
            if (rightPanel != null) {
                rightPanel.setVisibility(View.GONE);
            }
            if (leftPanel != null) {
                if (expanded) {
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
                if (expanded) {
                    rightPanel.setVisibility(View.GONE);
                } else {
                    rightPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void applyPanelWidths() {
        if (!tablet || CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            return;
        }
        // Each panel gets panelWidth, and rightPanel starts hidden until updatePanelVisibility or
        // updateButtonLayout changes it.
        ViewGroup.LayoutParams params = leftPanel.getLayoutParams();
        params.width = panelWidth;
        leftPanel.setLayoutParams(params);
        params = rightPanel.getLayoutParams();
        params.width = panelWidth;
        rightPanel.setLayoutParams(params);
        rightPanel.setVisibility(View.GONE);
    }
}
