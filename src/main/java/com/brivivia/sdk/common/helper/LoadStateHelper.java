/*
 * Builds loading, empty and error placeholder views and hands them to a LoadStateProvider, which
 * shows or hides them over a page. Each show method creates a LoadStateViewBuilder with the
 * helper's background color, optionally sets text or a click listener, builds the view and passes
 * it to the provider; hide asks the provider to remove it. The builder inflates a layout chosen by
 * type from framework resources and adjusts background, height, gravity, icon, text and tips,
 * treating white as meaning no custom color.
 */
package com.brivivia.sdk.common.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.LoadingView;
import com.brivivia.sdk.ui.widget.loadstateview.DefaultLoadStateProvider;
import com.brivivia.sdk.ui.widget.loadstateview.LoadStateProvider;

/**
 * desc : 页面加载状态切换 助手类
 */
public class LoadStateHelper {

    public static final int TYPE_LOADING = 0; // 加载中
    public static final int TYPE_EMPTY = 1; // 空提示
    public static final int TYPE_ERROR = 2; // 加载失败

    /**
     * May be null, in which case every show method and hide does nothing.
     */
    public LoadStateProvider loadStateView; // 加载状态视图的提供者
    /**
     * Copied into each builder; white leaves the layouts' own backgrounds in place.
     */
    public int backgroundColor = Color.WHITE; // 根布局背景颜色，默认白色

    public LoadStateHelper(View view) {
        this(new DefaultLoadStateProvider(view));
    }

    public LoadStateHelper(View contentView, int bgColor) {
        this(new DefaultLoadStateProvider(contentView));
        backgroundColor = bgColor;
    }

    public LoadStateHelper(LoadStateProvider provider, int bgColor) {
        this.loadStateView = provider;
        backgroundColor = bgColor;
    }

    public LoadStateHelper(LoadStateProvider provider) {
        this.loadStateView = provider;
    }

    /**
     * The text replaces the layout's default label only when non-empty.
     */
    public void showLoading(String text) {
        // 显示加载中
        View loadingView = LoadStateViewBuilder
                .create(TYPE_LOADING, backgroundColor)
                .setText(text)
                .build();
        showCustomFooterView(loadingView);
    }

    public void showLoadingDefault() {
        View loadingView = LoadStateViewBuilder
                .create(TYPE_LOADING, backgroundColor)
                .build();
        showCustomFooterView(loadingView);
    }

    public void showEmpty() {
        // 显示空提示
        View emptyView = LoadStateViewBuilder
                .create(TYPE_EMPTY, backgroundColor)
                .build();
        showContentView(emptyView);
    }

    public void showEmptyWithText(String text) {
        // 显示空提示
        View emptyView = LoadStateViewBuilder
                .create(TYPE_EMPTY, backgroundColor)
                .setText(text)
                .build();
        showContentView(emptyView);
    }

    /**
     * The listener is attached to the whole error view, so a tap anywhere on it fires it.
     */
    public void showError(View.OnClickListener listener) {
        // 显示加载失败
        View errorView = LoadStateViewBuilder
                .create(TYPE_ERROR, backgroundColor)
                .setOnClickListener(listener)
                .build();
        showCustomTipView(errorView);
    }

    public void showErrorWithText(String text, View.OnClickListener listener) {
        // 显示加载失败
        View errorView = LoadStateViewBuilder
                .create(TYPE_ERROR, backgroundColor)
                .setText(text)
                .setOnClickListener(listener)
                .build();
        showCustomTipView(errorView);

    }


    /**
     * The three show*View methods behave the same: each forwards a non-null view to the provider
     * and ignores null, such as the null that build returns for an unknown type.
     */
    public void showCustomTipView(View view) {
        if (loadStateView != null && view != null) {
            loadStateView.showStateView(view);
        }
    }


    public void showContentView(View view) {
        if (loadStateView != null && view != null) {
            loadStateView.showStateView(view);
        }
    }

    public void showCustomFooterView(View view) {
        if (loadStateView != null && view != null) {
            loadStateView.showStateView(view);
        }
    }

    public void hide() {
        if (loadStateView == null)
            return;

        loadStateView.hideStateView();
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Fields left at their defaults (zero icon, padding and height, null text and listener) leave
     * the inflated layout as it is.
     */
    public static class LoadStateViewBuilder {
        public int type; // 提示视图的类型
        public int backgroundColor = Color.WHITE; // 根布局背景颜色，默认白色
        public String text; // 显示的文字
        public View.OnClickListener clickListener; // 提示视图点击监听器
        /**
         * Used by build as the inflation root; how it is used differs by type.
         */
        public ViewGroup parent; // 加载视图所在容器
        public int iconRes; // 图标资源
        /**
         * In dp; converted to pixels in build.
         */
        public int topPadding; // 顶部间距
        /**
         * In pixels; applied only when the inflated root has layout params.
         */
        public int minHeight; // 根布局的高度

        public LoadStateViewBuilder(int type) {
            this.type = type;
        }

        public LoadStateViewBuilder(int type, int bgColor) {
            this.type = type;
            this.backgroundColor = bgColor;
        }

        public static LoadStateViewBuilder create(int type, int bgColor) {
            return new LoadStateViewBuilder(type, bgColor);
        }

        public static LoadStateViewBuilder createOfType(int type) {
            return new LoadStateViewBuilder(type);
        }

        public LoadStateViewBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public LoadStateViewBuilder setTopPadding(int topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        public LoadStateViewBuilder setMinHeight(int height) {
            this.minHeight = height;
            return this;
        }

        public LoadStateViewBuilder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public LoadStateViewBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public LoadStateViewBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public LoadStateViewBuilder setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Returns null for any type other than the three constants.
         */
        public View build() {
            if (this.type == TYPE_LOADING) {
                // View.inflate with a non-null parent attaches the layout and returns the parent,
                // so the cast expects parent to be null or a RelativeLayout. With a null parent
                // the root has no layout params, so minHeight leaves the height unchanged.
                RelativeLayout loadRootView = (RelativeLayout) View.inflate(FwManager.getContext(), ResourceUtil.LayoutRes.load_state_loading, parent);
                LinearLayout llContent = loadRootView.findViewById(ResourceUtil.IdRes.layout_content);
                LoadingView loadingView = loadRootView.findViewById(ResourceUtil.IdRes.view_loading);
                TextView tipsTxt = loadRootView.findViewById(ResourceUtil.IdRes.tv_state_text);
                TextView tvTips = loadRootView.findViewById(ResourceUtil.IdRes.tv_tips);
                // Outside the app the loading content loses its layout background first, so a
                // custom color set next still shows.
                if(!SdkUtil.isFromApp()){
                    llContent.setBackground(null);
                }
                // White counts as unset: a helper left at Color.WHITE keeps the layout's own
                // background, while 0xFF000000 paints the content black.
                if (backgroundColor != Color.WHITE) {
                    llContent.setBackgroundColor(backgroundColor);
                }
                if (minHeight > 0) {
                    ViewGroup.LayoutParams params = loadRootView.getLayoutParams();
                    if (params != null)
                        params.height = minHeight;
                }
                // A positive topPadding, say 40, pins the content to the top with 40 dp converted
                // to pixels above it; zero or less centers it both ways.
                if (topPadding > 0) {
                    loadRootView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    loadRootView.setPadding(0, SdkUtils.dpToPx(topPadding), 0, 0);
                } else loadRootView.setGravity(Gravity.CENTER);
                if (iconRes != 0) {
                    loadingView.setImageResource(iconRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tipsTxt.setText(text);
                }
                if (clickListener != null) {
                    loadRootView.setOnClickListener(clickListener);
                }
                // Fills tv_tips with a random tip, only inside the app.
                appendTips(tvTips);
                return loadRootView;
            } else if (this.type == TYPE_EMPTY) {
                // Inflating with attachToRoot false returns the layout's own root, and a non-null
                // parent only supplies the layout params that the minHeight step needs.
                LinearLayout emptyRootView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                        .inflate(ResourceUtil.LayoutRes.load_state_empty, parent, false);
                LinearLayout llContent = emptyRootView.findViewById(ResourceUtil.IdRes.layout_empty_content);
                ImageView ivEmpty = emptyRootView.findViewById(ResourceUtil.IdRes.iv_empty);
                TextView tipsTxt = emptyRootView.findViewById(ResourceUtil.IdRes.tv_state_text);
                if (backgroundColor != Color.WHITE) {
                    llContent.setBackgroundColor(backgroundColor);
                }
                if (minHeight > 0) {
                    ViewGroup.LayoutParams params = emptyRootView.getLayoutParams();
                    if (params != null)
                        params.height = minHeight;
                }
                if (topPadding > 0) {
                    emptyRootView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    emptyRootView.setPadding(0, SdkUtils.dpToPx(topPadding), 0, 0);
                } else emptyRootView.setGravity(Gravity.CENTER);

                // Outside the app the empty image becomes the default drawable sized 80 by 60 dp;
                // a nonzero iconRes set below still replaces the image but keeps that size.
                if(!SdkUtil.isFromApp()){
                    ivEmpty.setImageResource(ResourceUtil.DrawableRes.img_empty_default);
                    ViewGroup.LayoutParams lp = ivEmpty.getLayoutParams();
                    lp.height = SdkUtils.dpToPx(60);
                    lp.width = SdkUtils.dpToPx(80);
                    ivEmpty.setLayoutParams(lp);
                }

                if (iconRes != 0) {
                    ivEmpty.setImageResource(iconRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tipsTxt.setText(text);
                }
                if (clickListener != null) {
                    emptyRootView.setOnClickListener(clickListener);
                }
                return emptyRootView;
            } else if (this.type == TYPE_ERROR) {
                // Unlike the other two types, the error view ignores minHeight.
                RelativeLayout errorRootView = (RelativeLayout) View.inflate(FwManager.getContext(), ResourceUtil.LayoutRes.load_state_error, parent);
                LinearLayout llContent = errorRootView.findViewById(ResourceUtil.IdRes.layout_content);
                ImageView ivError = errorRootView.findViewById(ResourceUtil.IdRes.iv_error);
                TextView tipsTxt = errorRootView.findViewById(ResourceUtil.IdRes.tv_state_text);
                TextView tvTips = errorRootView.findViewById(ResourceUtil.IdRes.tv_tips);
                if (backgroundColor != Color.WHITE) {
                    llContent.setBackgroundColor(backgroundColor);
                }
                if (topPadding > 0) {
                    errorRootView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    errorRootView.setPadding(0, SdkUtils.dpToPx(topPadding), 0, 0);
                } else errorRootView.setGravity(Gravity.CENTER);

                // This runs after the color step, so outside the app the content background is
                // cleared even when a custom color was given.
                if(!SdkUtil.isFromApp()){
                    llContent.setBackground(null);
                }

                if (iconRes != 0) {
                    ivError.setImageResource(iconRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tipsTxt.setText(text);
                }
                if (clickListener != null) {
                    errorRootView.setOnClickListener(clickListener);
                }
                appendTips(tvTips);
                return errorRootView;
            }
            return null;
        }

        /**
         * Leaves the text view unchanged outside the app, for a null view, or when no tip is
         * stored; any exception from reading preferences is swallowed, so a missing tip never
         * stops the view being built.
         */
        public final void appendTips(TextView textView) {

            if(!SdkUtil.isFromApp()){
                return;
            }

            if (textView == null)
                return;
            try {
                String randomTips = AppSettingPreferences.getInstance().getRandomAppTip();
                if (TextUtils.isEmpty(randomTips))
                    return;
                textView.setText("Tips：" + randomTips);
            } catch (Exception e) {
            }

        }
    }


}
