/*
 * Hosts two gift-list tabs in a ViewPager, with a SimpleViewPagerIndicator as the tab strip.
 * initViews, called from onViewCreated, creates one GiftListFragment per tab, links pager and
 * indicator in both directions, and selects currentPosition. Pager drags and page changes drive
 * the indicator's offset and highlighted tab. Indicator taps go through selectTab, which moves the
 * pager and records the position.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.task.GiftListTask;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 礼包界面
 *
 */

public class GiftPackFragment extends BaseFragment {
    public ViewPager viewPager;
    // 管理器
    public MainFragmentPagerAdapter pagerAdapter;

    public SimpleViewPagerIndicator indicator;

    // 页面标识
    private static final int HOME_TAB_RECOMMEND = 0;
    /**
     * Indexes into tabTitles. Values 0 and 1 match the order in which initViews adds the tab
     * fragments.
     */
    private static final int HOME_TAB_TIME = 1;

    // 默认选中的TAB
    public int currentPosition = 0;

    // 导航的TAB名字
    public String[] tabTitles = new String[]{
            "免费礼包",
            "充值礼包"
    };

    /**
     * One badge count per tab, passed to the indicator together with tabTitles, so it needs the
     * same length and order.
     */
    public int[] tabBadges = new int[]{
            0, 0
    };


    // ViewPager承载的Fragment
    public ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.gift_pack_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }

    public static Fragment newInstance() {
        return new GiftPackFragment();
    }

    public final void initViews(View view) {
        indicator = view.findViewById(ResourceUtil.IdRes.view_indicator);
        viewPager = view.findViewById(ResourceUtil.IdRes.view_pager);

        // Clearing first keeps exactly two entries if the view is created again on the same
        // fragment object.
        tabFragments.clear();
        tabFragments.add(GiftListFragment.newInstance(GiftListTask.defaultClassId,tabTitles[HOME_TAB_RECOMMEND], getPageNamePath()));
        tabFragments.add(GiftListFragment.newInstance(GiftListTask.defaultCount,tabTitles[HOME_TAB_TIME], getPageNamePath()));
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(),
                tabFragments);

        viewPager.setAdapter(pagerAdapter);

        // 设置ViewPager预加载数量
        viewPager.setOffscreenPageLimit(2);

        // Titles and badges are given in tab order, so indicator positions equal pager positions
        // in both listeners below.
        indicator.setData(tabTitles, tabBadges);

        // viewpage滑动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Passes the page index and the drag fraction so the indicator can follow the
                // drag. For example, halfway from tab 0 to tab 1 gives position 0 and offset 0.5.
                indicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates only the indicator. currentPosition is written solely by
                // selectTab.
                indicator.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 指示器点击事件
        indicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Going through selectTab makes a tap both move the pager and record the position.
                // The pager's page-selected callback then highlights the tab.
                selectTab(position);
            }
        });

        // 选中默认TAB
        selectTab(currentPosition);
    }

    public final void selectTab(int position) {
        // Needs initViews to have run first, because viewPager is unset until then.
        viewPager.setCurrentItem(position);
        currentPosition = position;
    }
}
