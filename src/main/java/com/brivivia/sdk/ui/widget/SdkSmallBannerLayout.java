/*
 * Shows banner images in an endlessly looping ViewPager with a page indicator and timed
 * auto-scroll. setViewBannerInfos stores the entries and buildPages makes one item view per entry,
 * adding copies when there are fewer than three. setViews then swaps in a new pager whose adapter
 * reports Integer.MAX_VALUE pages and maps positions onto the views by modulo, starting near the
 * middle. A Handler message advances one page every four seconds while autoPlay is set, and
 * touches and window visibility pause and resume it. The pager's scroller is replaced by
 * reflection so each page change animates over a fixed duration.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.indicator.SdkBannerModuleIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner
 */
public class SdkSmallBannerLayout extends LinearLayout {
    /**
     * Delay in milliseconds between automatic page advances.
     */
    public static final int AUTO_SCROLL_INTERVAL = 4000;
    /**
     * Page-change animation length in milliseconds, applied by swapping the pager's scroller.
     */
    public static final int SCROLL_DURATION = 900;
    public static final int MSG_SCROLL = 1000;

    /**
     * Set true by setViews only with at least two entries; startAutoPlay and stopAutoPlay act only
     * while it is set.
     */
    public boolean autoPlay = false;
    /**
     * Passed to each new pager; buildPages sets it false for a single entry so that page cannot be
     * dragged.
     */
    public boolean canSwipe = false;

    /**
     * Number of real entries; pager positions are reduced modulo this for the indicator, even when
     * the adapter holds duplicated views.
     */
    public int realCount;
    public OnBannerItemClickListener itemClickListener;

    public List<BannerMsgInfo> bannerInfos;
    public SdkNoSwipeViewPager viewPager;
    public SdkBannerModuleIndicator indicator;
    public AutoFitLayout container;

    /**
     * Each MSG_SCROLL moves one page forward with animation and, while autoPlay is set, queues the
     * next one, so a single start keeps the banner cycling.
     */
    public Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                if (autoPlay) {
                    autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_INTERVAL);
                }
            }
            return false;
        }
    });

    public SdkSmallBannerLayout(Context context) {
        super(context);
        initView(null, 0);
    }

    public SdkSmallBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SdkSmallBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void setViews(List<View> views) {
        if (viewPager != null) {
            container.removeView(viewPager);
        }
        viewPager = new SdkNoSwipeViewPager(getContext());
        viewPager.setCanSwipe(canSwipe);
        container.addView(viewPager);
        // Must come after creating the pager, because it installs the scroller into this new
        // instance.
        setSliderTransformDuration(SCROLL_DURATION);

        LoopPagerAdapter loopPagerAdapter = new LoopPagerAdapter(views);
        viewPager.setAdapter(loopPagerAdapter);

        // Starts near the middle of the Integer.MAX_VALUE range so the user can scroll back a long
        // way, and on a multiple of realCount so the indicator starts at tab 0. With 3 entries,
        // 1073741823 % 3 = 0, giving position 1073741823. With 2 entries the remainder is 1,
        // giving 1073741822, and 1073741822 % 4 = 2 picks the copy of entry 0.
        int currentItem = 1073741823 - (1073741823 % realCount);
        viewPager.setCurrentItem(currentItem);
        setIndicatorTab(currentItem % (realCount));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setIndicatorTab(i % (realCount));
            }
        });

        if (bannerInfos.size() <= 1) {
            indicator.setVisibility(View.GONE);
            autoPlay = false;
            stopAutoPlay();
        } else {
            indicator.setVisibility(View.VISIBLE);
            autoPlay = true;
            startAutoPlay();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on touch down and resuming on release or cancel keeps the timer from moving the
        // page while the user holds or drags it; the event is still passed on afterwards.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Pauses the timer while the window is hidden and restarts it with a full interval delay
        // when the window is shown again.
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * 设置 Banner 点击事件
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置轮播动画时间
     */
    public void setSliderTransformDuration(int duration) {
        // ViewPager keeps its scroller in a private field, so it is replaced by reflection. Any
        // failure, including a null pager, is printed and the default duration stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), null, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    public void setViewBannerInfos(List<BannerMsgInfo> infos) {
        bannerInfos = infos;
        buildPages();
    }

    public void startAutoPlay() {
        // Clearing first keeps at most one MSG_SCROLL pending, so repeated starts do not speed up
        // the cycle.
        stopAutoPlay();
        if (autoPlay) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        if (autoPlay) {
            autoScrollHandler.removeMessages(MSG_SCROLL);
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), ResourceUtil.LayoutRes.sdk_small_banner_layout, this);
        container = (AutoFitLayout) findViewById(ResourceUtil.IdRes.layout_container);
        indicator = (SdkBannerModuleIndicator) findViewById(ResourceUtil.IdRes.banner_indicator);
    }

    /**
     * A null list does nothing, while an empty list throws.
     */
    public final void buildPages() {
        if (bannerInfos != null) {
            List<View> views = new ArrayList<>();
            realCount = bannerInfos.size();
            if (realCount < 1) {
                throw new IllegalStateException("item count not equal zero");
            } else if (realCount < 2) {
                canSwipe = false;
                views.add(createBannerItem(bannerInfos.get(0), 0));
                views.add(createBannerItem(bannerInfos.get(0), 0));
                views.add(createBannerItem(bannerInfos.get(0), 0));
            } else if (realCount < 3) {
                canSwipe = true;
                views.add(createBannerItem(bannerInfos.get(0), 0));
                views.add(createBannerItem(bannerInfos.get(1), 1));
                views.add(createBannerItem(bannerInfos.get(0), 0));
                views.add(createBannerItem(bannerInfos.get(1), 1));
            } else {
                canSwipe = true;
                for (int i = 0; i < bannerInfos.size(); i++) {
                    views.add(createBannerItem(bannerInfos.get(i), i));
                }
            }

            setViews(views);
            indicator.setCount(bannerInfos.size());
        }
    }

    /**
     * The click reports the index into the banner list, not the pager position, so every copy of
     * entry 0 reports 0.
     */
    public final View createBannerItem(final BannerMsgInfo info, final int position) {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        ImageView image = new ImageView(getContext());
        // The image is stretched to fill the item whatever its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new ImageLoader().load(image, ResourceUtil.DrawableRes.sdk_img_default, ResourceUtil.DrawableRes.sdk_img_default, info.getIcon());
        return layout;
    }

    public final void setIndicatorTab(int position) {
        indicator.setCurrentTab(position);
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps any position onto the view list by modulo, so
     * paging never reaches an end.
     */
    public static class LoopPagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public LoopPagerAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An empty list yields no page object.
            if (mViews.size() > 0) {
                View view = this.mViews.get(position % mViews.size());
                // destroyItem leaves views attached, so a view may still be in the container when
                // its position is requested again; it is detached before being re-added.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }

                container.addView(view);
                return view;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Forces one scroll duration, whatever duration ViewPager asks for.
     */
    public static class DurationScroller extends Scroller {

        /**
         * Used when built without a duration; the three-argument constructor overrides it.
         */
        public int duration = 500;

        public DurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored in favour of the field.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public DurationScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * 轮播点击事件接口通知
     */
    public interface OnBannerItemClickListener {
        /**
         * 轮播ITEM单击通知(position 从 0 开始)
         */
        void onItemClick(int position);
    }
}
