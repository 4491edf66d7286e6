/*
 * Shows SDK messages as one custom-styled toast, and each new message replaces the one still on
 * screen. The static entry points (show, showLong, showToastCentered) choose an instance method
 * from BtgoSdk gravity and orientation on a singleton that getInstance creates on first use. Those
 * methods get a pair of pixel offsets from pickOffsets and pass them to showText or
 * showWithOffsets, which cancel currentToast and build a new toast through makeToast and
 * styleToast. The constructor sets appContext, both offset arrays and isLandscape once through
 * initOffsets, and every show call reads this shared state. Building and showing a toast touches
 * views, and only show posts itself to the main thread.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.MainHandler;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;

public class ToastUtil
{
    /**
     * LEFT measures the x offset from the left edge; any other non-null value measures it from the
     * right side of the screen, and null skips sizing and placement.
     */
    public enum ToastPosition {LEFT, RIGHT}

    /**
     * Set by the first getInstance call.
     */
    public static ToastUtil instance;

    /**
     * Application context taken in initOffsets; while it is null every show call returns early and
     * dpToPx uses dp values unscaled.
     */
    public Context appContext;

    /**
     * The only toast this class tracks, so at most one of its messages is shown at a time.
     */
    public Toast currentToast;

    /** 普通模式的左偏移&下偏移 */
    public float[] normalOffsets;

    /**
     * Pair of {back offset, front offset} in px used when the flag is true: index 0 bounds the
     * width and x placement, and index 1 is subtracted from the screen height for y.
     */
    public float[] landscapeOffsets;
    /**
     * Read by the methods that take no orientation flag, such as showLeftAt, and fixed when
     * initOffsets runs.
     */
    public boolean isLandscape;

    /**
     * Reads the cloud flags, orientation and app context only once, at the first getInstance call.
     */
    public ToastUtil() {
        int marginLeft = 290;
        int marginBottom = 440;        
           
            // Cloud modes take margins from BaseSideActivity sizes, chosen by orientation, instead
            // of the 290/440 dp defaults.
            if (CloudGameHelper.useCustomCloudId()||CloudHookHelper.resolveCustomHookFlag()) {
                
                if (BtgoSdk.isPortrait()) {
                    marginLeft = BaseSideActivity.wideSideWidth;
                    marginBottom = BaseSideActivity.designWidth;
                } else {
                    marginLeft = BaseSideActivity.narrowSideWidth;
                    marginBottom = BaseSideActivity.designHeight;
                }
            }
            
        // Example: 290 dp at density 2 gives a back offset of 580 px, and a 1080 px window height
        // gives normalOffsets {580, 1080}.
        Context appCon = BtgoSdk.getAppContext();
        if (appCon != null) {
            // Normal offsets are the left margin in px plus the window height; landscape offsets
            // are the left margin and bottom margin in px. If there is no app context here,
            // appContext stays null and every show call returns early.
            initOffsets(appCon, new float[]{dpToPxInContext(appCon, marginLeft),
                    getWindowSizeOf(appCon).y}, new float[]{dpToPxInContext(appCon, marginLeft),
                    dpToPxInContext(appCon, marginBottom)});
        }

    }

    // 显示普通 Toast
    public static void showToast(String tip) {
        // Left gravity uses the two-offset placement; otherwise only the back offset is used,
        // aligned to the right edge.
        if (BtgoSdk.isGravityLeft()) {
            // Passing !isPortrait() selects landscapeOffsets outside portrait and normalOffsets in
            // portrait; this call places the toast using both offsets and measures x from the
            // left.
            ToastUtil.getInstance().showLeftSimple(tip, !BtgoSdk.isPortrait());
        } else {
            // Uses the same two offsets but with position RIGHT, so x is measured from the right
            // side of the screen.
            ToastUtil.getInstance().showLeft(tip, !BtgoSdk.isPortrait());
        }
    }

    public static void show(final String tip) {
        // Callers such as ApiEnvironment's static setup run on worker threads; a toast needs the main thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // The posted runnable reads gravity and orientation when it runs, not when it is
            // posted.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(tip);
                }
            });
            // Returning here keeps the worker thread from also building a toast.
            return;
        }
        showToast(tip);
    }

    // A string resource id, read through the application context; shown on the main thread as show(String) does.
    public static void show(int resId) {
        // With no app context the resource is never resolved and nothing is shown.
        Context appCon = BtgoSdk.getAppContext();
        if (appCon != null) {
            show(appCon.getString(resId));
        }
    }

    // Same placement as showToast, shown for Toast.LENGTH_LONG.
    public static void showLong(String tip) {
        if (BtgoSdk.isGravityLeft()) {
            ToastUtil.getInstance().showLeftSimpleFlag(tip, Toast.LENGTH_LONG, !BtgoSdk.isPortrait());
        } else {
            ToastUtil.getInstance().showLeftWithFlag(tip, Toast.LENGTH_LONG, !BtgoSdk.isPortrait());
        }
    }

    /**
     * Uses only the back offset, so styleToast keeps the toast's own y offset and sets only x.
     */
    public static void showToastCentered(String tip) {
        if (BtgoSdk.isGravityLeft())
            ToastUtil.getInstance().showLeftFlag(tip, !BtgoSdk.isPortrait());
        else
            ToastUtil.getInstance().showRight(tip, !BtgoSdk.isPortrait());
    }

    public final void showText(String text, int duration, float backOffset, ToastPosition pos) {
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Cancels the previous toast so a new message replaces it instead of queueing behind it.
        if (currentToast != null) {
            currentToast.cancel();
        }
        
        // A front offset of 0 and needAdjust false always take the branch that keeps the default y
        // offset.
        currentToast = makeToast(appContext, text, duration, backOffset, 0, false, pos);
        currentToast.show();
    }

    /**
     * Passes null for both arrays, so pickOffsets returns zeros afterwards and later toasts skip
     * sizing and placement; it also reads the orientation again.
     */
    public final void setContext(Context context) {
        this.initOffsets(context, null, null);
    }

    /**
     * Returns null when there is no app context or no window manager.
     */
    public final Point getDisplaySize() {
        Point point = null;
        if (appContext != null) {
            WindowManager manager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                point = new Point();
                display.getSize(point);
            }
        }
        return point;
    }

    /**
     * The first call runs the constructor inside the class lock; later calls return the stored
     * instance.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT, and a null position leaves the toast at its default size
     * and place.
     */
    public void showDefault(String text) {
        showAtOffset(text, 0);
    }

    public void showAtOffset(String text, int duration) {
        showText(text, duration, 0, null);
    }

    public void showLeft(String text, boolean isLandscape) {
        showLeftWithFlag(text, 0, isLandscape);
    }

    /**
     * Uses the stored isLandscape rather than reading the current orientation.
     */
    public void showLeftAt(String text, int duration) {
        showLeftWithFlag(text, duration, this.isLandscape);
    }

    public void showLeftWithFlag(String text, int duration, boolean flag) {
        float[] offsets = pickOffsets(flag);
        showWithOffsets(text, duration, offsets, ToastPosition.RIGHT);
    }

    /**
     * offsets must have at least two elements; pickOffsets returns either a constructor array or a
     * two-element zero array.
     */
    public final void showWithOffsets(String text, int duration, float[] offsets, ToastPosition pos) {
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        
        if (currentToast != null) {
            currentToast.cancel();
        }
        
        // Uses both offsets, so the y placement can come from offsets[1] when needAdjust is true.
        currentToast = makeToast(appContext, text, duration, offsets[0], offsets[1], true, pos);
        currentToast.show();
    }

    public void showLeftDefault(String text) {
        showLeftFlag(text, this.isLandscape);
    }

    public void showLeftFlag(String text, boolean flag) {
        showLeftOffsetFlag(text, 0, flag);
    }

    public void showLeftOffset(String text, int duration) {
        showLeftOffsetFlag(text, duration, this.isLandscape);
    }

    /**
     * Position LEFT with only the back offset, so y is not adjusted.
     */
    public void showLeftOffsetFlag(String text, int duration, boolean flag) {
        float[] offsets = pickOffsets(flag);
        showText(text, duration, offsets[0], ToastPosition.LEFT);
    }

    /**
     * Delegates to showLeftAt, so it uses both offsets with position RIGHT, while
     * showRightNoOffset goes through showText with the back offset only.
     */
    public void showRightDefault(String text) {
        showLeftAt(text, 0);
    }

    public void showRightNoOffset(String text) {
        showRightAt(text, 0);
    }

    public void showRightAt(String text, int duration) {
        showRightWithFlag(text, duration, this.isLandscape);
    }

    public void showRightWithFlag(String text, int duration, boolean flag) {
        float[] offsets = pickOffsets(flag);
        showText(text, duration, offsets[0], ToastPosition.RIGHT);
    }

    public void showRight(String text, boolean isLandscape) {
        showRightWithFlag(text, 0, isLandscape);
    }

    public void showLeftSimple(String text, boolean flag) {
        showLeftSimpleFlag(text, 0, flag);
    }

    public void showLeftSimpleAt(String text, int duration) {
        showLeftSimpleFlag(text, duration, this.isLandscape);
    }

    public void showLeftSimpleFlag(String text, int duration, boolean flag) {
        float[] offsets = pickOffsets(flag);
        showWithOffsets(text, duration, offsets, ToastPosition.LEFT);
    }

    public void showLeftPlain(String text) {
        showLeftSimpleAt(text, 0);
    }

    /**
     * currentToast stays set, and the next show call cancels it again before replacing it.
     */
    public void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public final Toast makeToast(Context context, String text, int duration, float backOffset,
            float frontOffset, boolean needAdjust, ToastPosition pos) {
        // The text given here is empty because styleToast replaces the toast's view with its own
        // inflated layout.
        Toast toast = Toast.makeText(context, "", duration);
        return styleToast(toast, text, backOffset, frontOffset, needAdjust, pos);
    }

    /**
     * Uses appContext rather than the toast's context, so it needs appContext set; both show paths
     * check this before calling. Each call inflates a new view.
     */
    public final Toast styleToast(Toast inputToast, String msg, float backOffset, float frontOffset,
            boolean needAdjust, ToastPosition pos) {
        // 获取inflater
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View msgV = inflater.inflate(ResourceUtil.LayoutRes.toastLayout, null);

        // 获取自定义view中的文本控件
        LinearLayout layout = msgV.findViewById(ResourceUtil.IdRes.toastContainer);
        TextView title = msgV.findViewById(ResourceUtil.IdRes.toastText);

        // Rounded grey background of 4 dp radius, built in code and set on the container.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(dpToPx(4f));
        gd.setColor(Color.parseColor("#626262"));
        layout.setBackground(gd);

        // Same padding on all sides, e.g. 11 dp at density 2 gives 22 px.
        int padding = dpToPx(11f);
        title.setPadding(padding, padding, padding, padding);
        title.setText(msg);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        // Width and position are only adjusted with a position and a positive back offset;
        // otherwise the toast keeps its default placement.
        if (pos != null && backOffset > 0) {
            // 获取text最长行长度，判断是不是超过了preferred长度
            float preferred = title.getPaint().measureText(longestLine(title.getText().toString()));
            preferred += title.getPaddingLeft() + title.getPaddingRight();
            preferred += msgV.getPaddingLeft() + msgV.getPaddingRight();
            float newWidth = preferred;
            // Text wider than 70% of the back offset is capped at two thirds of it, e.g. an offset
            // of 600 px caps the width at 400 px.
            if (preferred > backOffset * 0.7) { // 非常接近填满
                // The cast applies to backOffset before the multiply, and the division is integer
                // division: 580.7 becomes 580 * 2 / 3, which is 386.
                newWidth = (int) backOffset * 2 / 3;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) newWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                title.setLayoutParams(lp);
            } else {
                // Narrow text keeps its measured width, less the outer view's padding already
                // added above.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) newWidth - (msgV.getPaddingLeft() + msgV.getPaddingRight()),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                title.setLayoutParams(lp);
            }

            // The notch height only narrows the right-side placement in portrait; in landscape gap
            // stays 0.
            int gap = 0;
            if (BtgoSdk.isPortrait()) {
                gap = NotchUtil.getNotchHeight();
            }

            // LEFT centers the toast within the back offset. Other positions move it the same way,
            // but measured from the right side of the real screen width minus the notch gap.
            int xOffset = pos == ToastPosition.LEFT ? (int) ((backOffset - newWidth) / 2.0f) : (int) (
                    (backOffset - newWidth) / 2.0f) + (SdkUtils.getRealScreenSize()[0] - gap
                    - (int) backOffset);
            // Without adjustment the toast keeps its own y offset. Otherwise it is vertically
            // centered within the height remaining after frontOffset, e.g. 1920 - 1080 gives 420.
            if (!needAdjust || frontOffset <= 0) {
                // Keeps the y offset that Toast.makeText gave the toast.
                inputToast.setGravity(8388691, xOffset, inputToast.getYOffset());
            } else {
                // With normalOffsets the front offset is the window height, so y is half of the
                // real screen height minus the window height, in whole pixels.
                inputToast.setGravity(8388627, xOffset,
                        (int)(SdkUtils.getRealScreenSize()[1] - frontOffset) / 2);
            }
        }
        // The styled view is set even when sizing was skipped, so every toast gets the same look.
        inputToast.setView(msgV);

        return inputToast;
    }

    /**
     * Uses appContext, unlike dpToPxInContext, which the constructor calls before appContext is
     * set.
     */
    public final int dpToPx(float dpValue) {
        Context context = appContext;
        if (context == null) {
            // With no context the dp value is used unscaled as pixels.
            return (int) dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 11 dp at density 2.75 gives 30.25 + 0.5,
        // which is 30.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but with a given context.
     */
    public final int dpToPxInContext(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Default display size through the given context; null when the context or window manager is
     * missing.
     */
    public final Point getWindowSizeOf(Context context) {
        Point point = null;
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                point = new Point();
                display.getSize(point);
            }
        }
        return point;
    }

    /**
     * 根据 isLandscape 标志选择偏移数组。可能返回 new float[]{0,0}。
     */
    public final float[] pickOffsets(boolean isLandscape) {
        // The parameter hides the field of the same name: true selects landscapeOffsets and false
        // selects normalOffsets.
        float[] offsets = isLandscape ? this.landscapeOffsets : this.normalOffsets;
        // Returns zeros when offsets were never set. A zero back offset skips the sizing in
        // styleToast.
        return offsets != null ? offsets : new float[]{0, 0};
    }

    // Given text with '\n'-separated lines, return the longest of these lines.
    // Return text if no newline is found.
    public final String longestLine(String text) {
        // split drops trailing empty strings, but tokens[0] always exists for text that is not
        // empty.
        String[] tokens = text.split("\n");
        int maxIndex = 0;
        int maxLength = tokens[0].length();
        // The strict comparison keeps the earlier line on a tie, e.g. "ab\ncd\nxyz" gives index 2,
        // "xyz".
        for (int i = 1, length = tokens.length; i < length; ++i) {
            if (tokens[i].length() > maxLength) {
                maxLength = tokens[i].length();
                maxIndex = i;
            }
        }
        return tokens[maxIndex];
    }

    /**
     * The arrays are stored as given, not copied, and null arrays are allowed.
     */
    public final void initOffsets(Context appCon, float[] displaySize, float[] landscapeSize) {
        if (appCon != null) {
            // Keeps the application context, so the singleton holds no Activity; a null argument
            // leaves the previous context in place.
            this.appContext = appCon.getApplicationContext();
        }
        this.normalOffsets = displaySize;
        this.landscapeOffsets = landscapeSize;
        // Orientation 1 marks the landscape flag used by the show methods that take no flag.
        this.isLandscape =
                BtgoSdk.getOrientation() == 1;
    }
}
