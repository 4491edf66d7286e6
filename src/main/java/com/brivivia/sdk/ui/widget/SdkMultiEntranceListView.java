/*
 * Splits a list of entrance entries into pages of at most eight and shows them in a ViewPager with
 * a page indicator. setDatas stores the list and computes the page count. buildPages slices the
 * list and wraps each slice in a SdkEntranceListView, then setViews replaces any previous pager
 * with a new one holding those pages. The indicator's current tab follows page selection through a
 * listener registered on each new pager. initView must run first, because every later step uses
 * the container and indicator it looks up.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.container.SdkEntranceListView;
import com.brivivia.sdk.ui.widget.indicator.SdkBannerModuleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页展示入口列表
 */
public class SdkMultiEntranceListView extends LinearLayout {

    // 页数，每页最多8个入口
    public int pageCount = 1;

    /**
     * Source entries; buildPages does nothing while this is null.
     */
    public List<ServerEntranceInfo> entranceList;
    public LinearLayout container;
    public ViewPager viewPager;
    public SdkBannerModuleIndicator indicator;

    public SdkMultiEntranceListView(Context context) {
        super(context);
        initView(null, 0);
    }

    public SdkMultiEntranceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SdkMultiEntranceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Removing the old pager before adding a new one keeps repeated setDatas calls from stacking
     * pagers in the container, and each fresh pager carries only the one page listener added
     * below.
     */
    private void setViews(List<View> views) {
        //重建ViewPager
        if (viewPager != null) {
            container.removeView(viewPager);
        }
        viewPager = new ViewPager(getContext());
        container.addView(viewPager);

        MultiEntranceListPagerAdapter loopPagerAdapter = new MultiEntranceListPagerAdapter(views);
        viewPager.setAdapter(loopPagerAdapter);

        int currentItem = 0;
        viewPager.setCurrentItem(currentItem);
        setIndicatorTab(currentItem);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setIndicatorTab(i);
            }
        });

        if (entranceList.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     */
    public void setDatas(List<ServerEntranceInfo> entranceList) {
        this.entranceList = entranceList;
        try {
            // Rounds up so a partial last page counts: 17 entries give 17 / 8.0 = 2.125, so 3
            // pages, and an empty list gives 0 pages. A null list throws here, the catch keeps the
            // old page count, and buildPages then does nothing.
            int pageCount = (int) Math.ceil(entranceList.size() / 8.0);
            this.pageCount = pageCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        buildPages();
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), ResourceUtil.LayoutRes.sdk_multi_entrance_list_view, this);
        container = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_container);
        indicator = (SdkBannerModuleIndicator) findViewById(ResourceUtil.IdRes.banner_indicator);
    }

    /**
     * Page i takes entries i*8 through i*8+7 and stops early at the end of the list, so with 17
     * entries page 2 holds only index 16. Pages are added in order, so pager position equals page
     * number.
     */
    public final void buildPages() {
        if (entranceList != null) {
            List<View> views = new ArrayList<>();
            int itemCount;
            List<ServerEntranceInfo> itemList;
            int serverEntranceSize = entranceList.size();
            for (int i = 0; i < pageCount; i++) {
                itemList = new ArrayList<>();
                itemCount = 8;
                for (int j = 0; j < itemCount; j++) {
                    int index = i * itemCount + j;
                    if (index >= serverEntranceSize) {
                        break;
                    }
                    ServerEntranceInfo entranceInfo = null;
                    try {
                        entranceInfo = entranceList.get(index);
                        itemList.add(entranceInfo);
                    } catch (Exception e) {
                        break;
                    }
                }
                View view = createPage(itemList);
                views.add(view);
            }
            setViews(views);
            // Called after setViews, which has already selected tab 0.
            indicator.setCount(pageCount);
        }
    }

    public final View createPage(List<ServerEntranceInfo> itemList) {
        SdkEntranceListView view = new SdkEntranceListView(getContext());
        view.setDatas(itemList);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public final void setIndicatorTab(int position) {
        indicator.setCurrentTab(position);
    }

    /**
     * Holds a fixed list of page views, and position i always returns the i-th view.
     */
    public static class MultiEntranceListPagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public MultiEntranceListPagerAdapter(List<View> views) {
            this.mViews = views;
        }


        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null or empty list yields no page object.
            if (mViews != null && mViews.size() > 0) {
                View imageView = mViews.get(position);
                // destroyItem leaves views attached, so a requested view may still be in the
                // container; detaching it first keeps addView from rejecting a child that already
                // has a parent.
                if (container.equals(imageView.getParent())) {
                    container.removeView(imageView);
                }

                container.addView(imageView);
                return imageView;
            }
            return null;
        }

        /**
         * Views are left in place rather than removed, so each page view built by buildPages is
         * reused for the pager's lifetime.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
