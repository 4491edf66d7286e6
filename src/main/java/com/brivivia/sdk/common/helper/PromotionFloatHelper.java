/*
 * Shows a promotion banner float at the top-right of the current Activity, at most three times per
 * banner id. One static instance is kept; it is rebuilt, and the old one hidden, whenever a
 * different Activity asks for it. show reads the stored display count for the banner id and adds
 * the window only if the new count is at most 3. The count is then written back, and only after
 * the add succeeds. hideOnCurrentActivity closes the float on whichever Activity the SDK reports
 * as current.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.SdkPromotionFloatView;

public class PromotionFloatHelper {
    private static Activity activity;  //当前Activity
    private WindowManager windowManager;      //全局WindowManager
    private WindowManager.LayoutParams layoutParams;//窗口布局对象
    private boolean shown = false;
    private SdkPromotionFloatView floatView;

    private static PromotionFloatHelper instance;

    /**
     * 手动关闭推广悬浮窗
     */
    public static void hideOnCurrentActivity() {
        // With no current Activity nothing happens; a different Activity goes through getInstance,
        // which replaces the cached helper.
        Activity activity = BtgoSdk.getCurrentActivity();
        if (activity != null) {
            PromotionFloatHelper.getInstance(activity).hide();
        }
    }

    public PromotionFloatHelper(Activity activity) {
        PromotionFloatHelper.activity = activity;
        prepare();
        initWindowParams();
        createFloatView();
    }

    public static synchronized PromotionFloatHelper getInstance(Activity activity) {
        // Reference comparison; a new Activity gets a new helper after the old float is removed.
        if (instance == null || PromotionFloatHelper.activity != activity) {
            if (instance != null) {
                instance.hide();
            }
            instance = new PromotionFloatHelper(activity);
        }
        return instance;
    }

    public void hide() {
        // removeView exceptions are swallowed, so hide never throws to its callers.
        if (shown) {
            shown = false;
            if (floatView != null) {
                try {
                    windowManager.removeView(floatView);
                } catch (Exception e) {
                }
            }
        }
    }

    private void prepare() {
    }

    private void createFloatView() {
        floatView = new SdkPromotionFloatView(activity);
        floatView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void initWindowParams() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // 背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // RIGHT|TOP gravity measures x from the right edge, so the default x of 0 keeps the float
        // flush right, with y 80 dp down.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= 28) {
            // Android 9.0新功能，支持刘海屏机型
            // 短边模式：全屏应用在短边延伸到刘海中
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        layoutParams.y = SdkUtils.dpToPx(80.0f);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    public void show(BannerMsgInfo info) {
        try {
            if (!shown) {
                shown = true;
                if (floatView != null && info != null) {
                    String floatId = info.getId();
                    // Example: a stored count of 2 becomes 3, the float shows and 3 is saved; a
                    // stored 3 becomes 4, which exceeds the limit.
                    int floatShownIndex = AppSettingPreferences.getInstance().getPromotionFloatViewId(floatId);
                    floatShownIndex++;
                    // 最多显示3次
                    if (floatShownIndex > 3) {
                        // hide resets shown, which was set just above, so a later show call checks
                        // the count again.
                        hide();
                        return;
                    }
                    windowManager.addView(floatView, layoutParams);
                    floatView.setBannerInfo(info);

                    // Saved only after addView succeeds; if it throws, the catch skips this write
                    // and the attempt is not counted.
                    AppSettingPreferences.getInstance().setPromotionFloatViewId(floatId, floatShownIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
