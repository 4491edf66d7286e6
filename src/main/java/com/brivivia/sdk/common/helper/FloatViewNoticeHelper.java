/*
 * Shows a top marquee notice as a panel window over the current Activity, with one helper at a
 * time. getInstance keeps a single static helper bound to the Activity it was built for; asking
 * with a different Activity hides the old window and builds a new helper. show adds the view once
 * and hands it the notice info, and hide removes it. The marquee listener posts its work through
 * SdkCallbackDispatcher: after the configured number of loops the notice hides itself, and each
 * manual close counts toward a limit of three kept in AppSettingPreferences.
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

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkPromotionConfig;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.SdkNewMarqueeView;
import com.brivivia.sdk.ui.widget.SdkTopNoticeView;

public class FloatViewNoticeHelper {
    /**
     * Static and compared by reference in getInstance to decide whether the cached helper still
     * fits.
     */
    private static Activity activity;  //当前Activity
    private WindowManager windowManager;      //全局WindowManager
    private WindowManager.LayoutParams layoutParams;//窗口布局对象

    private SdkTopNoticeView noticeView;
    private int[] screenSize;
    /**
     * Guards addView and removeView so each happens only once per show cycle.
     */
    private boolean shown = false;

    private static FloatViewNoticeHelper instance;

    public FloatViewNoticeHelper(Activity activity) {
        FloatViewNoticeHelper.activity = activity;

        initScreenSize();
        initWindowParams();
        createNoticeView();
    }

    public static synchronized FloatViewNoticeHelper getInstance(Activity activity) {
        // The old helper is hidden before it is replaced, so its window does not stay on the
        // previous Activity.
        if (instance == null || FloatViewNoticeHelper.activity != activity) {
            if (instance != null) {
                instance.hide();
            }
            instance = new FloatViewNoticeHelper(activity);
        }
        return instance;
    }

    public void hide() {
        // Exceptions from removeView are swallowed, so hide never throws to its callers.
        if (shown) {
            shown = false;
            if (noticeView != null) {
                try {
                    windowManager.removeView(noticeView);
                } catch (Exception e) {
                }
            }
        }
    }

    private void initScreenSize() {
        screenSize = SdkUtils.getRealScreenSize();
    }

    private void createNoticeView() {
        noticeView = new SdkTopNoticeView(activity, new SdkNewMarqueeView.OnMarqueeListener() {
            @Override
            public void onMarqueeLoop(int currentLoopTime) {
                SdkCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no configured notice, getMaxShowTimes returns 1, so the notice
                        // hides after its first full loop.
                        if (currentLoopTime >= getMaxShowTimes()) {
                            hide();
                            if (noticeView != null) {
                                // Resetting the marquee after hiding makes the next show start
                                // from the beginning.
                                noticeView.resetMarquee();
                            }
                        }
                    }
                });
            }

            @Override
            public void onNoticeClosed() {
                SdkCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        if (noticeView != null) {
                            noticeView.resetMarquee();
                        }

                        // Counts manual closes; the third one (0→1→2→3) sets the reminder flag and
                        // resets the counter to 0.
                        int curTimes = AppSettingPreferences.getInstance().getShowSdkPmdTopNoticeTimes();
                        curTimes = curTimes + 1;
                        AppSettingPreferences.getInstance().setShowSdkPmdTopNoticeTimes(curTimes);

                        if (curTimes >= 3) {
                            LogUtil.d("FloatViewNoticeHelper", "三天内不再显示");
                            AppSettingPreferences.getInstance().setShowSdkPmdTopNoticeReminder(true);
                            AppSettingPreferences.getInstance().setShowSdkPmdTopNoticeTimes(0);
                        }
                    }
                });
            }
        });
        noticeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        noticeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void initWindowParams() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // A panel window sits above its parent application window; the Activity's WindowManager
        // supplies that parent.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        // 背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Horizontally centred, so only y offsets the window, set below to 48 dp from the top.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        if (BtgoSdk.isPortrait()) {
            // Uses 51% of the larger screen dimension, e.g. 2340 × 0.51 = 1193 px; the other
            // branch uses the width minus 32 dp.
            int screenWidth = screenSize[0] < screenSize[1] ? screenSize[1] : screenSize[0];
            layoutParams.width = (int) (screenWidth * 0.51);
        } else {
            layoutParams.width = screenSize[0] - SdkUtils.dpToPx(32.0f);
        }

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= 28) {
            // Android 9.0新功能，支持刘海屏机型
            // 短边模式：全屏应用在短边延伸到刘海中
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Applies the enter and exit animation style resource to the window.
        layoutParams.windowAnimations = ResourceUtil.StyleRes.animStyle;

        layoutParams.y = SdkUtils.dpToPx(48.0f);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    public void show(SdkTopNoticeMarqueeInfo info) {
        try {
            // Only the first show adds the view; the notice info is applied after the view is
            // attached.
            if (!shown) {
                shown = true;
                if (noticeView != null) {
                    windowManager.addView(noticeView, layoutParams);
                    noticeView.setNotice(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current promotion config each time, so a changed maximum takes effect on the next
     * loop check.
     */
    private static int getMaxShowTimes() {
        SdkTopNoticeMarqueeInfo info = SdkPromotionConfig.getInstance().getTopNoticeInfo();
        if (info != null) {
            return info.getMaxShowTimes();
        }
        return 1;
    }

}
