/*
 * Coupon screen with three tabs, unused, used and expired, each a CouponFragment shown in a
 * ViewPager. onCreate builds the tab entries first and then initTabs, which hands them to the
 * SdkTabIndicator and creates the three pages in the same order. The indicator and the pager are
 * kept in step both ways: a tab tap moves the pager, and each page change rewrites the selected
 * flags and redraws the indicator. Tab taps also report a click event named after the tab.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.statistic.thinking.event.CommEvents;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.CouponFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * 我的代金券
 *
 */
public class SdkMyCouponActivity extends BaseSideTitleActivity {

    /**
     * Index last passed to selectTab; starting at 0 opens the screen on the first tab.
     */
    private int currentTab = 0;
    // tab数据
    private final ArrayList<SdkIndicatorInfo> indicatorInfos = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private SdkTabIndicator tabIndicator;
    ;
    /**
     * Order matters: positions 0, 1 and 2 here are also the CouponFragment indexes and the
     * indicator positions.
     */
    private String tabTitles[] = new String[]{"未使用", "已使用", "已过期"};

    /**
     * Each page receives its tab index plus this screen's page name and source.
     */
    private Fragment createFragment(int index) {
        return CouponFragment.newInstance(index, getPageName(), getPageSource());
    }

    private void selectTab(int pos) {
        viewPager.setCurrentItem(pos);
        currentTab = pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的代金券");
        initIndicatorInfos();
        initTabs();
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdkActivityMyCoupon;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    // 初始化tab数据
    private void initIndicatorInfos() {
        SdkIndicatorInfo userInfo = new SdkIndicatorInfo();
        userInfo.setTitle(tabTitles[0]);
        userInfo.setSelected(true);
        SdkIndicatorInfo securityInfo = new SdkIndicatorInfo();
        securityInfo.setTitle(tabTitles[1]);
        securityInfo.setSelected(false);
        SdkIndicatorInfo protocolInfo = new SdkIndicatorInfo();
        protocolInfo.setTitle(tabTitles[2]);
        protocolInfo.setSelected(false);

        indicatorInfos.add(userInfo);
        indicatorInfos.add(securityInfo);
        indicatorInfos.add(protocolInfo);
    }

    // 初始化ViewPager和tab
    private void initTabs() {
        tabIndicator = findViewById(ResourceUtil.IdRes.tabIndicator);
        tabIndicator.setDatas(indicatorInfos);
        viewPager = findViewById(ResourceUtil.IdRes.viewPager);

        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));

        MainFragmentPagerAdapter adapter =
                new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 3, all three fragments stay alive when swiped away.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Marks only the entry at position as selected and redraws, so both swipes and
                // programmatic page changes keep the highlight in step.
                if (indicatorInfos != null && indicatorInfos.size() > 0) {
                    for (int i = 0; i < indicatorInfos.size(); i++) {
                        indicatorInfos.get(i).setSelected(i == position);
                    }
                    tabIndicator.refreshAdapter();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabIndicator.setOnSelectedListener(new SdkTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Moving the pager fires onPageSelected, which updates the highlight; the click
                // event label then follows the index, and an index outside 0 to 2 reports nothing.
                selectTab(index);
                if (index == 0) {
                    CommEvents.onClick(
                            getPageSource(), getPageName(), "我的代金券-未使用");
                } else if (index == 1) {
                    CommEvents.onClick(
                            getPageSource(), getPageName(), "我的代金券-已使用");
                } else if (index == 2) {
                    CommEvents.onClick(
                            getPageSource(), getPageName(), "我的代金券-已过期");
                }
            }
        });

        // Tab 0 is already the pager's page, so the initial highlight comes from
        // initIndicatorInfos rather than onPageSelected.
        selectTab(currentTab);
    }

}
