/*
 * Builds the currency-exchange screen as a ViewPager with a tab indicator above it. The first tab
 * is always present. The second tab is added only when
 * SdkGlobalConfig.getShowExchangeWelfareCoin() returns 1, and indicatorInfos and fragments use
 * that same check so their indices line up. onCreate must call initIndicators before initPager,
 * because initPager hands indicatorInfos to the indicator and sizes the pager's offscreen limit
 * from it. A page swipe updates the indicator's selected flags, and a tab tap moves the pager
 * through setCurrentTab.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.GoldExchangeFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * 兑换钱币
 */
public class SdkWelfareExchangeActivity extends BaseSideTitleActivity {


    public ViewPager viewPager;

    public SdkTabIndicator tabIndicator;

    /**
     * Pages in tab order; index i here matches index i in indicatorInfos.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index last passed to setCurrentTab; swipes alone do not update it.
     */
    public int currentIndex = 0;

    public MainFragmentPagerAdapter pagerAdapter;


    public ArrayList<SdkIndicatorInfo> indicatorInfos = new ArrayList<>();
    /**
     * Built when the object is constructed, so the FwManager context must already be available at
     * that point. Index 0 is a literal title and index 1 comes from string resources.
     */
    public final String[] titles = new String[]{"兑换黑金", FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchangeWelfareCoinTitle)};

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityWelfareExchange;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("兑换黑金");
        initIndicators();
        initPager();
    }

    public final void initIndicators() {
        SdkIndicatorInfo sdkIndicatorInfo0 = new SdkIndicatorInfo();
        sdkIndicatorInfo0.setTitle(titles[0]);
        // The first tab starts out selected, matching currentIndex 0.
        sdkIndicatorInfo0.setSelected(true);
        indicatorInfos.add(sdkIndicatorInfo0);

        if (SdkGlobalConfig.getInstance().getShowExchangeWelfareCoin() == 1) {
            SdkIndicatorInfo sdkIndicatorInfo1 = new SdkIndicatorInfo();
            sdkIndicatorInfo1.setTitle(titles[1]);
            sdkIndicatorInfo1.setSelected(false);
            indicatorInfos.add(sdkIndicatorInfo1);
        }
    }

    public final void initPager() {
        tabIndicator = findViewById(ResourceUtil.IdRes.exchangeTabIndicator);
        tabIndicator.setDatas(indicatorInfos);

        viewPager = findViewById(ResourceUtil.IdRes.exchangeViewPager);
        fragments.add(GoldExchangeFragment.newInstance(1, titles[0], getPageNamePath()));
        // Repeats the check in initIndicators so that pages and tabs stay paired. With a single
        // page, the indicator is hidden entirely.
        if (SdkGlobalConfig.getInstance().getShowExchangeWelfareCoin() == 1) {
            fragments.add(GoldExchangeFragment.newInstance(2, titles[1], getPageNamePath()));
        } else {
            tabIndicator.setVisibility(View.GONE);
        }


        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (1 or 2), which covers every other page, so no page is
        // dropped while off screen.
        viewPager.setOffscreenPageLimit(indicatorInfos.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the page at position as selected; for example, position 1 with two
                // tabs gives [false, true]. refreshAdapter then redraws the indicator.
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

        // A tab tap goes through setCurrentTab. When that changes the page, onPageSelected fires
        // and updates the selection flags.
        tabIndicator.setOnSelectedListener(new SdkTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                setCurrentTab(position);
            }
        });
        // Starts on currentIndex, which is 0 at this point.
        setCurrentTab(currentIndex);
    }

    public final void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
        currentIndex = index;
    }
}
