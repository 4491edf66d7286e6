/*
 * Gives a ViewPager a fixed list of fragments that the caller owns, looked up by index. The page
 * count comes from the list size, so a null list gives an empty pager.
 */
package com.brivivia.sdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的固定标签页：每页一个 Fragment，标签由页面自己的指示器显示。
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; pages off screen
        // stop at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no bounds check. The pager asks only for positions below getCount, so the list
        // must not shrink unless notifyDataSetChanged follows.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
