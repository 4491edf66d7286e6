/*
 * Shows a draggable floating panel of gifts over an Activity and remembers where the user dragged
 * it. A single shared instance owns one SdkGiftCopyFloatView placed inside a
 * CommonFloatWindowView. Its start position comes from the stored gift-copy config, and every drag
 * end writes the new position back to AppSettingPreferences. loadGifts shows the gifts it is given
 * at once, then fetches a list in the background and replaces the panel contents on the main
 * thread when a non-empty page arrives.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.sdk.common.entity.GiftCopyConfigInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.CommonFloatWindowView;
import com.brivivia.sdk.ui.widget.SdkGiftCopyFloatView;

import java.util.List;

public class GiftFloatManager implements CommonFloatWindowView.OnDragListener {
   public static GiftFloatManager instance;
   public SdkGiftCopyFloatView giftCopyView;
   public CommonFloatWindowView floatWindow;
   /**
    * Initialized before the constructor body runs, so initViews can read the stored position from
    * it.
    */
   public GiftCopyConfigInfo floatConfig = AppSettingPreferences.getInstance().getFloatWindowGiftCopyConfig();

   public GiftFloatManager(Activity activity) {
      this.initViews(activity);
   }

   /**
    * The activity is only used when the instance is first built; later calls reuse the existing
    * views and just reload the config.
    */
   public static synchronized GiftFloatManager getInstance(Activity activity) {
      if (instance == null) {
         instance = new GiftFloatManager(activity);
      }

      instance.refreshFloatConfig();
      return instance;
   }

   public void loadGifts(final List<GiftInfo> gifts) {
      this.showGifts(gifts);
      TaskRunner.execute(new Runnable() {
         @Override
         public void run() {
            SingleRequestBuilder builder = new SingleRequestBuilder(605);
            builder.setClassType(GiftInfo.class).putPagedParams(605, 1, 200, "");
            // Runs on the TaskRunner thread; the view update is posted to the main looper because
            // views may only be touched there.
            final ResponseStore response = builder.executeCached();
            if (response.hasSuccess()) {
               final PageResult result = (PageResult)response.getData();
               // A failed or empty response keeps the gifts shown from the argument.
               if (result != null && result.getList() != null && result.getList().size() > 0) {
                  (new Handler(Looper.getMainLooper())).post(new Runnable() {
                     @Override
                     public void run() {
                        GiftFloatManager.this.showGifts(result.getList());
                     }
                  });
               }
            }

         }
      });
   }

   public void showFloatWindow() {
      if (this.floatWindow != null) {
         this.floatWindow.addToWindow();
      }

   }

   public static void release() {
      if (instance != null) {
         // Clearing the field makes the next getInstance build new views.
         instance.dismissFloatWindow();
         instance = null;
      }

   }

   public final void refreshFloatConfig() {
      this.floatConfig = AppSettingPreferences.getInstance().getFloatWindowGiftCopyConfig();
      if (this.floatConfig == null) {
         this.floatConfig = new GiftCopyConfigInfo();
      }

   }

   public final void initViews(Activity activity) {
      this.giftCopyView = new SdkGiftCopyFloatView(activity);
      this.floatWindow = new CommonFloatWindowView(activity);
      int savedX = this.floatConfig.getX();
      int savedY = this.floatConfig.getY();
      int x = savedX;
      // A negative stored coordinate means no saved position. x then falls back to 240 dp left of
      // the right edge and y to 20 dp from the top, e.g. 1080 px wide at density 3 gives x = 360,
      // y = 60.
      if (savedX < 0) {
         x = SdkUtils.getRealScreenSize()[0] - SdkUtils.dpToPx(240.0F);
      }

      int y = savedY;
      if (savedY < 0) {
         y = SdkUtils.dpToPx(20.0F);
      }

      this.floatWindow.attachViews(this.giftCopyView, this.giftCopyView.getDragView(), x, y);
      this.floatWindow.setOnDragListener(this);
   }

   public void showGifts(List<GiftInfo> gifts) {
      if (this.floatWindow != null) {
         this.floatWindow.addToWindow();
         // The window is shown even for a null or empty list; the view's data is only replaced
         // when there is at least one gift.
         if (gifts != null && gifts.size() > 0) {
            this.giftCopyView.setData(gifts);
         }
      }

   }

   public void dismissFloatWindow() {
      if (this.floatWindow != null) {
         this.floatWindow.removeFromWindow();
      }

   }

   @Override
   public void onDragPosition(int x, int y, int width, int height) {
      if (this.floatConfig == null) {
         this.floatConfig = new GiftCopyConfigInfo();
      }

      // Width and height are ignored; only the top-left position is persisted for the next
      // initViews.
      this.floatConfig.setX(x);
      this.floatConfig.setY(y);
      AppSettingPreferences.getInstance().setFloatWindowGiftCopyConfig(this.floatConfig);
   }
}
