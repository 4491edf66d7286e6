/*
 * Shows a floating accelerator button in a window over the Activity, with an optional dimming mask
 * that holds a guide image. A press docks the button fully on screen at the nearest side edge, and
 * a move past the touch slop drags it within the screen bounds. A release either opens the popup
 * dialog for a tap or snaps a dragged button back to the nearer edge. After each release, and when
 * the presenter calls setHeight, a HalfHideTask dims the button and pushes it half off-screen,
 * guarded by touchToken so any later press cancels it. One instance is kept per Activity, and the
 * accelerator config is read from and saved to AppSettingPreferences.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.entity.SdkAcceleratorConfigInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.SdkResources;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.SpeedFloatViewPresenter;
import com.google.gson.Gson;

public class SpeedFloatWindow implements View.OnTouchListener, SpeedFloatViewPresenter.SpeedFloatView {

   public static final String SPEED_CONFIG_CHANGE_BUS = "BUS_SPEED_CONFIG_CHANGE";
   public static SpeedFloatWindow instance;
   public WindowManager.LayoutParams layoutParams;
   public WindowManager windowManager;
   public RelativeLayout maskLayout;
   public LinearLayout floatLayout;
   public ImageButton floatButton;
   public Activity activity;
   public SpeedFloatViewPresenter presenter;
   public Handler handler;
   /**
    * Pixels a finger may move from the press point before the gesture counts as a drag; set to 10
    * times the display density, e.g. 30 px at density 3.
    */
   public int touchSlop;
   /**
    * Last docked or dragged x; on release it decides which edge the button snaps to.
    */
   public int lastX;
   public int lastY;
   public int downX;
   public int downY;
   public long downTime;
   public int[] screenSize;
   public boolean maskVisible = false;
   public boolean attached;
   /**
    * Tracks the requested visibility, while attached tracks whether floatLayout is actually in the
    * window manager.
    */
   public boolean hidden = true;
   public boolean hideScheduled = false;
   public boolean hasCutout = false;
   /**
    * Left offset used instead of 0 when docking on the left of a screen with a cutout; only
    * nonzero in portrait.
    */
   public int cutoutInset = 0;
   /**
    * Generation counter bumped on every press and by setHeight, so a HalfHideTask created earlier
    * finds a different value and does nothing.
    */
   public int touchToken;
   public boolean dragging = false;
   // Set by a long press; the following release then opens no popup.
   public boolean skipDock = false;
   public SdkAcceleratorConfigInfo config = new SdkAcceleratorConfigInfo();
   public Handler longPressHandler = new Handler(Looper.getMainLooper());
   /**
    * Fires after the system long-press timeout unless a drag or release cancels it first; if no
    * drag has started by then, the next release opens no popup.
    */
   public Runnable longPressTask = new Runnable() {
      @Override
      public void run() {
         if (!SpeedFloatWindow.this.dragging) {
            SpeedFloatWindow.this.skipDock = true;
         }

      }
   };

   public SpeedFloatWindow(Activity activity) {
      this.activity = activity;
      this.config = AppSettingPreferences.getInstance().getSpeedConfig();
      // initWindowParams provides windowManager, layoutParams and cutout data; initView then
      // inflates and measures the layout whose sizes initState reads.
      this.initWindowParams();
      this.initView();
      this.initState();
   }

   public final void postLongPress() {
      this.longPressHandler.postDelayed(this.longPressTask, (long)ViewConfiguration.getLongPressTimeout());
   }

   public final void showMask() {
      if (this.windowManager != null) {
         // Removing any previous mask first keeps at most one mask in the window.
         this.removeMask();
         this.maskLayout = new RelativeLayout(this.activity);
         this.maskLayout.setBackgroundColor(Color.parseColor("#99000000"));
         WindowManager.LayoutParams maskParams = new WindowManager.LayoutParams();
         maskParams.width = -1;
         maskParams.height = -1;
         maskParams.type = 2;
         maskParams.format = 1;
         maskParams.flags = 262696;
         maskParams.gravity = 51;
         if (Build.VERSION.SDK_INT >= 28) {
            maskParams.layoutInDisplayCutoutMode = 1;
         }

         ImageView guideView = new ImageView(this.activity);
         guideView.setScaleType(ImageView.ScaleType.FIT_XY);
         guideView.setImageResource(SdkResources.DrawableRes.float_guide);
         RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(SdkUtils.dpToPx(200.0F), SdkUtils.dpToPx(70.0F));
         guideParams.addRule(11);
         // Places the guide image 78 dp above the button's start y, clamped at 0; e.g. with
         // computeTopY 990 and density 3 the margin is 990 - 234 = 756.
         int topMargin = this.computeTopY() - SdkUtils.dpToPx(78.0F);
         guideParams.topMargin = topMargin < 0 ? 0 : topMargin;
         this.maskLayout.addView(guideView, guideParams);
         this.windowManager.addView(this.maskLayout, maskParams);
         this.maskVisible = false;
      }
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case 0:
         this.downTime = System.currentTimeMillis();
         this.postLongPress();
         // Bumping the token voids any pending HalfHideTask, and alpha 1 undoes its dimming.
         ++this.touchToken;
         this.dragging = false;
         this.floatButton.setAlpha(1.0F);
         this.downX = (int)event.getRawX();
         this.downY = (int)event.getRawY();
         // Re-docks from a half-hidden position: with a 1080 px screen and a 120 px button, x at
         // or left of 540 becomes 0 (or cutoutInset), otherwise 960.
         if (this.layoutParams.x <= this.screenSize[0] / 2) {
            if (this.hasCutout) {
               this.layoutParams.x = this.lastX = this.cutoutInset;
            } else {
               this.lastX = 0;
               this.layoutParams.x = 0;
            }
         } else {
            this.layoutParams.x = this.lastX = this.screenSize[0] - this.floatButton.getMeasuredWidth();
         }

         this.windowManager.updateViewLayout(this.floatLayout, this.layoutParams);
         break;
      case 1:
         this.cancelLongPress();
         // A tap opens the popup and drops the mask; after a long press without dragging nothing
         // happens here.
         if (!this.dragging) {
            if (!this.skipDock) {
               JumpHelper.showPopupDialog();
               this.removeMask();
            }
         } else {
            this.dragging = false;
            // A dragged button snaps to the edge on the side of its last x, by the same rule as on
            // press.
            if (this.lastX <= this.screenSize[0] / 2) {
               if (this.hasCutout) {
                  this.layoutParams.x = this.cutoutInset;
               } else {
                  this.layoutParams.x = 0;
               }
            } else {
               this.layoutParams.x = this.screenSize[0] - this.floatButton.getMeasuredWidth();
            }

            this.windowManager.updateViewLayout(this.floatLayout, this.layoutParams);
         }

         // Resets the long-press flag for the next gesture and schedules half-hiding 3 s after
         // release under the current token.
         this.skipDock = false;
         this.hideScheduled = false;
         SdkCallbackDispatcher.postDelayed(new HalfHideTask(this.touchToken), 3000L);
         break;
      case 2:
         // Distance is measured from the press point on each move, so moving back inside the slop
         // clears dragging and the button stays where it last was.
         if (Math.abs(event.getRawX() - (float)this.downX) <= (float)this.touchSlop && Math.abs(event.getRawY() - (float)this.downY) <= (float)this.touchSlop) {
            this.dragging = false;
         } else {
            this.dragging = true;
            this.cancelLongPress();
            // Centres the button on the finger, then clamps it: left to 0 or cutoutInset, right so
            // it stays fully visible, top below the status bar, bottom above the screen edge. For
            // example, raw x 50 with a 120 px button gives -10, clamped to 0.
            int x = (int)event.getRawX() - this.floatButton.getMeasuredWidth() / 2;
            int y = (int)event.getRawY() - this.floatButton.getMeasuredHeight() / 2;
            int left;
            if (this.hasCutout) {
               left = Math.max(x, this.cutoutInset);
            } else {
               left = Math.max(x, 0);
            }

            x = Math.min(left, this.screenSize[0] - this.floatButton.getMeasuredWidth());
            y = Math.min(Math.max(y, SdkUtil.getStatusBarHeight(this.activity)), this.screenSize[1] - this.floatButton.getMeasuredHeight());
            this.layoutParams.x = this.lastX = x;
            this.layoutParams.y = this.lastY = y;
            this.windowManager.updateViewLayout(this.floatLayout, this.layoutParams);
         }

         // Returns true only while dragging, so moves are consumed only then; press and release
         // return false and still reach the button's own handling.
         return this.dragging;
      }

      return false;
   }

   public void hideFloat() {
      // Removes the view only if attached, so repeated calls never remove it twice; hidden is set
      // either way.
      if (this.attached) {
         this.attached = false;
         this.windowManager.removeView(this.floatLayout);
      }

      this.hidden = true;
   }

   public final void removeMask() {
      if (this.windowManager != null && this.maskLayout != null) {
         try {
            // Failures from removeView are ignored; maskLayout is cleared only when removal
            // succeeded.
            this.windowManager.removeView(this.maskLayout);
            this.maskLayout = null;
         } catch (Exception e) {
         }
      }

   }

   public final void initState() {
      this.handler = new Handler(Looper.getMainLooper());
      // screenSize must be set before computeRightX and computeTopY read it just below.
      this.screenSize = SdkUtils.getRealScreenSize();
      if (this.hasCutout) {
         this.layoutParams.x = this.computeRightX();
      } else {
         this.layoutParams.x = this.computeRightX();
      }

      this.layoutParams.y = this.computeTopY();
      this.presenter = new SpeedFloatViewPresenter(this);
   }

   public final void initView() {
      // The layout is a <merge> (FloatBarLabelView's too): it goes into a row of its own.
      this.floatLayout = (LinearLayout)LayoutInflater.from(this.activity).inflate(getResId("ppx_layout_float_view", "layout", this.activity), new LinearLayout(this.activity), true);
      this.floatButton = (ImageButton)this.floatLayout.findViewById(getResId("ppx_float_view_menu", "id", this.activity));
      this.floatButton.setSystemUiVisibility(1792);
      // Measuring up front gives the sizes that the docking and positioning math uses before the
      // view is ever attached.
      this.floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      this.floatButton.setOnTouchListener(this);
   }

   public final void initWindowParams() {
      this.layoutParams = new WindowManager.LayoutParams();
      this.windowManager = (WindowManager)this.activity.getSystemService("window");
      this.layoutParams.type = 2;
      this.layoutParams.format = 1;
      this.layoutParams.flags = 262696;
      this.layoutParams.gravity = 51;
      this.layoutParams.width = -2;
      this.layoutParams.height = -2;
      if (Build.VERSION.SDK_INT >= 28) {
         this.layoutParams.layoutInDisplayCutoutMode = 1;
      }

      DisplayMetrics metrics = new DisplayMetrics();
      this.windowManager.getDefaultDisplay().getMetrics(metrics);
      this.touchSlop = (int)(metrics.density * 10.0F);
      this.hasCutout = NotchUtil.hasNotch(this.activity.getWindow());
      this.cutoutInset = 0;
      // cutoutInset stays 0 outside portrait, so a cutout screen in landscape docks at x 0 like
      // any other.
      if (BtgoSdk.isPortrait()) {
         this.cutoutInset = NotchUtil.getNotchHeight();
      }

   }

   public final void cancelLongPress() {
      if (this.longPressHandler != null) {
         this.longPressHandler.removeCallbacks(this.longPressTask);
      }

   }

   /**
    * The singleton is rebuilt when a different Activity calls; the old overlay views are removed.
    * Every call reloads the config.
    */
   public static synchronized SpeedFloatWindow getInstance(Activity activity) {
      if (instance != null && instance.activity != activity) {
         // Tears the old instance down completely: cancels the pending long press, removes mask
         // and button, and destroys the presenter. A failing hideFloat does not stop this.
         instance.cancelLongPress();
         instance.removeMask();
         try {
            instance.hideFloat();
         } catch (Exception e) {
         }

         if (instance.presenter != null) {
            instance.presenter.onDestroy();
         }
         instance = null;
      }

      if (instance == null) {
         instance = new SpeedFloatWindow(activity);
      }

      instance.refreshConfig(false);
      return instance;
   }

   public final void updateLayout(View view, WindowManager.LayoutParams params) {
      try {
         // Only attached views are updated, since updateViewLayout on a view not in the window
         // manager throws; any exception is printed here instead.
         if (this.attached) {
            this.windowManager.updateViewLayout(view, params);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final int computeTopY() {
      // Centres the layout vertically, then lifts it by one layout height; e.g. 2340 px tall with
      // a 120 px layout gives (2340 - 120) / 2 - 120 = 990.
      return (this.screenSize[1] - this.floatLayout.getMeasuredHeight()) / 2 - this.floatLayout.getMeasuredHeight();
   }

   public void showFloat(boolean showMask) {
      this.maskVisible = showMask;
      // The mask is shown on every call with true, even when the button is already attached.
      if (showMask) {
         this.showMask();
      }

      // attached guards against adding floatLayout twice; the set-half broadcast goes out only on
      // the first add.
      if (!this.attached) {
         this.attached = true;
         this.windowManager.addView(this.floatLayout, this.layoutParams);
         broadcastSetHalf();
      }

      this.hidden = false;
   }

   public void refreshConfig(boolean force) {
      this.config = AppSettingPreferences.getInstance().getSpeedConfig();
   }

   public void saveConfig(SdkAcceleratorConfigInfo info) {
      // Null is ignored; otherwise the config is stored, and a bus message carrying the user
      // suffix tells listeners to reload it.
      if (info != null) {
         LogUtil.d("changeConfigInfo", (new Gson()).toJson(info));
         AppSettingPreferences.getInstance().setSpeedConfig(info);
         MyNetBus.send("BUS_SPEED_CONFIG_CHANGE", UserManager.getUserSuffix());
      }
   }

   public final int computeRightX() {
      // The x that puts the button flush with the right edge.
      return this.screenSize[0] - this.floatButton.getMeasuredWidth();
   }

   public static int getResId(String name, String type, Context context) {
      // Resolves resources by name in the host package; getIdentifier returns 0 when the name is
      // not found.
      return context.getResources().getIdentifier(name, type, context.getPackageName());
   }

   @Override
   public void setHeight(int delay) {
      // Called by the presenter. Bumping the token voids earlier tasks, so only this one, after
      // delay ms, can half-hide the button.
      int token = ++this.touchToken;
      SdkCallbackDispatcher.postDelayed(new HalfHideTask(token), (long)delay);
   }

   public static void broadcastSetHalf() {
      BroadcastUtil.sendBroadcast(new Intent("ACTION_SPEED_FLOAT_VIEW_SET_HALF"));
   }

   // Moves the button half past the nearest screen edge, unless another touch happened since it was scheduled.
   public class HalfHideTask implements Runnable {
      public final int token;

      public HalfHideTask(int token) {
         this.token = token;
      }

      @Override
      public void run() {
         // Acts only if no press or setHeight happened since scheduling; hideScheduled is then set
         // until the next release clears it.
         if (this.token == SpeedFloatWindow.this.touchToken) {
            SpeedFloatWindow.this.hideScheduled = true;
            SpeedFloatWindow.this.floatButton.setAlpha(0.5F);
            // Pushes half the button past the nearer edge: with a 1080 px screen and a 120 px
            // button, x becomes -60 (or cutoutInset - 60) on the left and 1020 on the right.
            if (SpeedFloatWindow.this.layoutParams.x <= SpeedFloatWindow.this.screenSize[0] / 2) {
               if (SpeedFloatWindow.this.hasCutout) {
                  SpeedFloatWindow.this.layoutParams.x = SpeedFloatWindow.this.cutoutInset - SpeedFloatWindow.this.floatButton.getMeasuredWidth() / 2;
               } else {
                  SpeedFloatWindow.this.layoutParams.x = -SpeedFloatWindow.this.floatButton.getMeasuredWidth() / 2;
               }
            } else {
               SpeedFloatWindow.this.layoutParams.x = SpeedFloatWindow.this.screenSize[0] - SpeedFloatWindow.this.floatButton.getMeasuredWidth() / 2;
            }

            // Goes through updateLayout, so nothing happens if the button was detached meanwhile.
            SpeedFloatWindow.this.updateLayout(SpeedFloatWindow.this.floatLayout, SpeedFloatWindow.this.layoutParams);
         }

      }
   }
}
