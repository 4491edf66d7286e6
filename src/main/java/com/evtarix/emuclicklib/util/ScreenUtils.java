/*
 * Reports window and screen sizes in pixels and converts dp to px. It relies on the fields held by
 * AppContextHolder: the current activity when one is set, otherwise the application context.
 */
package com.evtarix.emuclicklib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evtarix.emuclicklib.base.AppContextHolder;

public final class ScreenUtils {

    public static int[] getWindowSize() {
        // With an activity set, the size comes from its decor view's measured size, which is 0 by
        // 0 until that view has been measured.
        Activity topActivity = AppContextHolder.currentActivity;
        if (topActivity == null) {
            WindowManager wm = (WindowManager) AppContextHolder.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics reports the usable display area, which can exclude system bars.
            // getRealScreenSize uses getRealMetrics to get the full physical size.
            wm.getDefaultDisplay().getMetrics(dm);
            return new int[]{dm.widthPixels, dm.heightPixels};
        } else {
            View decorView = topActivity.getWindow().getDecorView();
            return new int[]{decorView.getMeasuredWidth(), decorView.getMeasuredHeight()};
        }
    }


    public static int[] getRealScreenSize() {
        WindowManager wm = (WindowManager) AppContextHolder.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }


    public static int dpToPx( float dp) {
        final float scale = AppContextHolder.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
