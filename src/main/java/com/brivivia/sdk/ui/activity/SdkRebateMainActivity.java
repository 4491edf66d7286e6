/*
 * Rebate home screen with two tabs in a ViewPager: the apply tab holds a RebateFragment and the
 * guide tab holds a FaqFragment. onCreate wires the title-bar icons, fills the indicator list, and
 * then builds the pager. Page changes update the indicator's selection flags, and indicator taps
 * move the pager through selectPage, which keeps the two in step. After the views exist, a pending
 * rebate id left in RebateFragment is saved to preferences once and then cleared.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.FaqFragment;
import com.brivivia.sdk.ui.fragment.RebateFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * 返利主界面
 */
public class SdkRebateMainActivity extends BaseSideTitleActivity {
    /**
     * Tab positions; they must match the order fragments and indicatorInfos are added in
     * initViews.
     */
    public static final int TAB_APPLY = 0;
    public static final int TAB_GUIDE  = 1;

    public ViewPager viewPager;
    /**
     * Filled only in initViews, in tab order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;
    public SdkTabIndicator tabIndicator;
    /**
     * Set by selectPage at start and on indicator taps. onPageSelected does not update it, so
     * after a swipe it can differ from the shown page.
     */
    public int currentIndex = TAB_APPLY;
    /**
     * initIndicators adds two entries with only the first selected, which matches the starting
     * currentIndex of 0. onPageSelected later changes these same objects.
     */
    public ArrayList<SdkIndicatorInfo> indicatorInfos = new ArrayList<>();
    /**
     * Same instance as fragments.get(0).
     */
    public RebateFragment rebateFragment;

    public static SdkRebateMainActivity newInstance() {
        return new SdkRebateMainActivity();
    }

    public ArrayList<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_rebate_main;
    }

    /**
     * This screen has no presenter of its own, so it returns null to the base class.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利");
        setVersionVisible(false);
        // The history icon opens the rebate history list, and the service icon opens the service
        // center.
        setOnClickById(ResourceUtil.IdRes.iv_rebate_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openRebateHistory();
            }
        });
        setOnClickById(ResourceUtil.IdRes.iv_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openServiceCenter();
            }
        });
        // The indicators must be filled before initViews hands them to tabIndicator.setDatas.
        initIndicators();
        initViews();
        // A pending rebate id is stored as the last pay time and then cleared, so it is written
        // only once. This happens after the fragments are made in initViews.
        if (RebateFragment.pendingRebateId != null) {
            AppSettingPreferences.getInstance().setRebateListLastPayTime(String.valueOf(RebateFragment.pendingRebateId));
            RebateFragment.pendingRebateId = null;
        }
    }

    /**
     * Reads the pager directly, so it reflects swipes as well as taps, unlike currentIndex.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public final void initIndicators() {
        // The apply entry is added first and starts selected, and the guide entry is added second,
        // matching TAB_APPLY 0 and TAB_GUIDE 1.
        SdkIndicatorInfo applyInfo = new SdkIndicatorInfo();
        applyInfo.setTitle("申请返利");
        applyInfo.setSelected(true);

        SdkIndicatorInfo guideInfo = new SdkIndicatorInfo();
        guideInfo.setTitle("返利指南");
        guideInfo.setSelected(false);

        indicatorInfos.add(applyInfo);
        indicatorInfos.add(guideInfo);
    }

    public final void initViews() {
        tabIndicator = (SdkTabIndicator) findViewById(ResourceUtil.IdRes.tab_indicator);
        // The same list object is later changed in onPageSelected and redrawn with refreshAdapter.
        tabIndicator.setDatas(indicatorInfos);
        viewPager = (ViewPager) findViewById(ResourceUtil.IdRes.view_pager);
        rebateFragment = RebateFragment.newInstance();
        fragments.add(rebateFragment);
        fragments.add(FaqFragment.newInstance());
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1 and only two pages, the page that is not shown is kept alive rather
        // than destroyed.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the entry at the selected position. For example, moving to page 1
                // sets entry 0 to false and entry 1 to true, then redraws the indicator.
                if (indicatorInfos != null && indicatorInfos.size() > 0){
                    for (int i = 0; i < indicatorInfos.size(); i++) {
                        SdkIndicatorInfo tabInfo = indicatorInfos.get(i);
                        if (i == position){
                            tabInfo.setSelected(true);
                        }else {
                            tabInfo.setSelected(false);
                        }
                    }
                    tabIndicator.refreshAdapter();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap moves the pager. When the page actually changes, onPageSelected then updates the
        // flags.
        tabIndicator.setOnSelectedListener(new SdkTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectPage(position);
            }
        });
        // Shows the starting page. At startup the selected flags come from initIndicators.
        selectPage(currentIndex);
    }

    /**
     * Keeps currentIndex in step with the initial call and with indicator taps.
     */
    public final void selectPage(int position) {
        viewPager.setCurrentItem(position);
        currentIndex = position;
    }
}
