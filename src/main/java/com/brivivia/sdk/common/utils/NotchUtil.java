/*
 * Measures and caches the display-cutout inset and configures windows to draw into the cutout area
 * and hide system bars. calculateNotchHeight first reads the inset from whichever
 * visible-display-frame edge faces the cutout for the current orientation and rotation. On API 28+
 * it falls back to the DisplayCutout safe insets when that gave 0. The result goes into the static
 * sNotchHeight, and sNotchChecked latches only once a positive value is found. getNotchHeight
 * returns the cached number, and setNotchChecked lets callers force a new measurement.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;

/**
 * 刘海屏适配工具
 */
public class NotchUtil {

    //刘海屏高度，只计算一次
    public static int sNotchHeight;
    /**
     * Set to true only by a positive measurement. A zero result leaves it false, so the next
     * calculateNotchHeight call measures again.
     */
    public static boolean sNotchChecked;

    /**
     * 设置调在流海屏位置上显示
     */
    public static void setLayoutInCutout(Window window) {
        if (window == null) {
            return;
        }
        // Below API 28 the window is left unchanged, because layoutInDisplayCutoutMode is only
        // available from that level.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            // The LAYOUT_* flags let content extend under the status and navigation bars without
            // hiding them; hiding is done separately by setImmersiveMode.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * 设置沉浸式
     */
    public static void setImmersiveMode(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // 设置系统UI可见性
        decorView.setSystemUiVisibility(8);
        // IMMERSIVE_STICKY keeps the navigation bar hidden and hides it again automatically after
        // a swipe reveals it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Requires a non-null window whose decor view can report its visible display frame. That frame
     * is the area not covered by system decorations, so the gap at one edge is taken as the cutout
     * size.
     */
    public static void calculateNotchHeight(Window window) {
        if (!sNotchChecked) {
            Rect outRect1 = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(outRect1);
            // In portrait the cutout is taken to be at the top. In landscape, rotation 90 uses the
            // left edge and any other rotation the right edge. Example: if getRealScreenSize()[0]
            // is 2400 and outRect1.right is 2310, the height becomes 90.
            if (BtgoSdk.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                sNotchHeight = outRect1.top;
            } else {
                if (isRotated90()) {
                    sNotchHeight = outRect1.left;
                } else {
                    sNotchHeight = SdkUtils.getRealScreenSize()[0] - outRect1.right;
                }
            }
            try {
                if (sNotchHeight == 0) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
                        // Root insets are null while the view is not attached. Returning here
                        // leaves sNotchChecked false, so a later call retries.
                        if (windowInsets == null) {
                            return;
                        }
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null && displayCutout.getBoundingRects().size() > 0) {
                            if (BtgoSdk.isPortrait()) {
                                if (isRotated90()) {
                                    sNotchHeight = displayCutout.getSafeInsetLeft();
                                } else {
                                    sNotchHeight = displayCutout.getSafeInsetRight();
                                }
                            } else {
                                sNotchHeight = displayCutout.getSafeInsetTop();
                            }
                            LogUtil.d("sNotchHeight1=" + sNotchHeight);
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Only a positive value latches the check. On a screen where both methods give 0,
            // every call repeats the measurement.
            if (sNotchHeight > 0) {
                sNotchChecked = true;
            }
        }
    }

    /**
     * Measures afresh on each call, caches nothing and has no DisplayCutout fallback; landscape
     * looks only at the frame's left edge.
     */
    public static boolean hasNotch(Window window) {
        Rect outRect1 = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(outRect1);
        int notchHeight = 0;
        if (BtgoSdk.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            notchHeight = outRect1.top;
        }else{
            notchHeight = outRect1.left;
        }
        if(notchHeight>0){
            return true;
        }
        return false;
    }

    /**
     * Reads the default display through FwManager's context, so it reflects device rotation rather
     * than any particular window. An unexpected rotation value maps to 0.
     */
    public static int getScreenRotation() {
        int rotation = ((WindowManager) FwManager.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    public static int getNotchHeight() {
        return sNotchHeight;
    }

    /**
     * Only ROTATION_90 counts. A 270 rotation returns false, which sends calculateNotchHeight to
     * the right-edge branch in landscape.
     */
    public static boolean isRotated90() {
        int rotation = getScreenRotation();
        if (rotation == 90) {
            return true;
        }
        return false;
    }

    /**
     * Passing false makes the next calculateNotchHeight measure again. The cached height stays
     * readable until that call overwrites it.
     */
    public static void setNotchChecked(boolean sNotchChecked) {
        NotchUtil.sNotchChecked = sNotchChecked;
    }

    public static boolean isNotchChecked() {
        return sNotchChecked;
    }
}
