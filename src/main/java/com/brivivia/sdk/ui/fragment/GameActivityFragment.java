/*
 * Shows a list of game activities, which the presenter fills into a GameActivityAdapter, using
 * this fragment's own layout. Tapping an entry passes that entry's jump info to JumpHelper. When
 * the hosting activity is ChooseSubAccountActivity, the list gets extra bottom padding.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.GameActivityListPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.GameActivityAdapter;

/**
 * 游戏活动界面
 *
 */
public class GameActivityFragment extends BaseListFragment<GameActivityListPresenter, GameActivityInfo>
        implements GameActivityListPresenter.GameActivityView{

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new GameActivityAdapter();
    }

    @Override
    public GameActivityListPresenter initPresenter() {
        return new GameActivityListPresenter(this);
    }

    @Override
    public void onItemClicked(int position, GameActivityInfo data) {
        // Taps on entries without jump info are ignored.
        if (data.getJumpInfo() != null) {
            JumpHelper.dispatchJump(data.getJumpInfo());
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.game_activity_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The padding applies only under this host activity: 80dp at the bottom, while left, top
        // and right padding are reset to 0. recyclerView must already be bound by
        // super.onViewCreated.
        if (getActivity() instanceof ChooseSubAccountActivity) {
            recyclerView.setPadding(0, 0, 0, SdkUtils.dpToPx(80.0F));
        }
    }

    public static Fragment newInstance() {
        return new GameActivityFragment();
    }
}
