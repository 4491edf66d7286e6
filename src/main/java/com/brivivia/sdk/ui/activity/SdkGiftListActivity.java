/*
 * Shows gift lists as two ViewPager pages, free gifts and top-up gifts, each a GiftListFragment,
 * with a SdkTabIndicator kept in sync both ways. Selecting a tab moves the pager; a page change
 * marks only that tab as selected and refreshes the indicator. initTabs must fill tabInfos before
 * initPager gives it to the indicator. The title-bar action opens the claim history, and onResume
 * preloads user data. The static saveMaxGiftTime only ever moves the stored red-point time
 * forward.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.utils.ResourceUtil.ColorRes;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.common.utils.ResourceUtil.LayoutRes;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.GiftListTask;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.GiftListFragment;
import com.brivivia.sdk.ui.widget.indicator.SdkTabIndicator;

import java.util.ArrayList;

/**
 * Description : 礼包列表
 */

public class SdkGiftListActivity extends BaseSideTitleActivity {
    public SdkTabIndicator tabIndicator;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;

    /**
     * Starts at 0 so that the first tab is shown, and it is written only by setCurrentTab.
     */
    public int currentTab = 0;
    public ArrayList<SdkIndicatorInfo> tabInfos = new ArrayList<>();
    /**
     * The array order fixes the page order: index 0 names the first tab and fragment, and index 1
     * the second.
     */
    public final String[] tabTitles = new String[]{
            "免费礼包",
            "充值礼包",
    };

    /**
     * When the pager's item actually changes, its onPageSelected listener updates which tab the
     * indicator shows as selected.
     */
    public final void setCurrentTab(int tab) {
        viewPager.setCurrentItem(tab);
        currentTab = tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("游戏礼包");

        // The restyling is wrapped in try, so a missing view or one that is not a TextView is only
        // printed and setup continues.
        try {
            TextView tv = (TextView) findViewById(IdRes.titleRightText);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTextColor(getResources().getColor(ColorRes.titleRightTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 领取记录
        bindClickWithText(IdRes.titleRightText, "领取记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openGiftHistory();
            }
        });


        // initTabs must run first, because initPager passes tabInfos to the indicator.
        initTabs();
        initPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkUtil.preloadUserData();
    }

    @Override
    public int getLayoutResId2() {
        return LayoutRes.activityGiftList;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public final void initTabs() {
        SdkIndicatorInfo indicatorInfo1 = new SdkIndicatorInfo();
        indicatorInfo1.setTitle(tabTitles[0]);
        // Only the first tab starts selected, which matches the initial currentTab of 0.
        indicatorInfo1.setSelected(true);

        SdkIndicatorInfo indicatorInfo2 = new SdkIndicatorInfo();
        indicatorInfo2.setTitle(tabTitles[1]);
        indicatorInfo2.setSelected(false);

        tabInfos.add(indicatorInfo1);
        tabInfos.add(indicatorInfo2);
    }

    public final void initPager() {
        tabIndicator = (SdkTabIndicator) findViewById(IdRes.tabIndicator);
        tabIndicator.setDatas(tabInfos);

        viewPager = (ViewPager) findViewById(IdRes.viewPager);
        fragments.add(GiftListFragment.newInstance(GiftListTask.defaultClassId, tabTitles[0], getPageNamePath()));
        fragments.add(GiftListFragment.newInstance(GiftListTask.defaultCount, tabTitles[1], getPageNamePath()));

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With just two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks exactly one tab, the one at position, as selected; for example, position 1
                // gives [false, true].
                if (tabInfos != null && tabInfos.size() > 0) {
                    for (int i = 0; i < tabInfos.size(); i++) {
                        tabInfos.get(i).setSelected(i == position);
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
            public void onTabSelected(int newTab) {
                setCurrentTab(newTab);
            }
        });

        // The initial tab is applied only after both listeners are attached.
        setCurrentTab(currentTab);
    }

    /**
     * 保存最大礼包时间
     */
    public static void saveMaxGiftTime(long time) {
        // If the time stored under 15 is 1000, a time of 900 or 1000 returns early, while 1200
        // replaces it. As a result, the stored value never decreases.
        if (time <= RedPointHelper.getRedPointTime(15)) {
            return;
        }
        RedPointHelper.saveRedPointTime(15, time);
    }
}
