/*
 * Shows the user's gift-claim records in a remote paged list, with "暂无记录" as the empty-state text;
 * clicking an item opens that gift's bag detail. Unless ChannelHelper.isLyChannelAlt() is true, a
 * title-bar action hands the loaded gifts to GiftFloatManager. It then finishes all activities
 * held by ActivityHolder and dismisses the PersonalCenterDialog instance if one exists.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.GiftFloatManager;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.common.utils.ResourceUtil.LayoutRes;
import com.brivivia.sdk.ui.adapter.GiftAdapter;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;

public class SdkGiftHistoryActivity
        extends BaseSideListActivity<RemoteListLoader<GiftInfo>, GiftInfo> {

    @Override
    public int getLayoutResId2() {
        return LayoutRes.activityGiftHistory;
    }

    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        return new GiftAdapter();
    }

    @Override
    public void onItemClicked(int position, GiftInfo data) {
        JumpHelper.openBagDetail(data);
    }

    @Override
    public RemoteListLoader<GiftInfo> initPresenter() {
        return new RemoteListLoader<GiftInfo>(this, GiftInfo.class, 605, true);
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new EmptyRecordHelper(this);
    }

    /**
     * Reads activity.recyclerView and activity.listener when it is constructed, so both must
     * already be set when createConfig is called; apart from the shared view and listener, it only
     * sets the empty-state text.
     */
    public static class EmptyRecordHelper extends DefaultListConfig<GiftInfo> {
        public EmptyRecordHelper(SdkGiftHistoryActivity activity) {
            super(activity.recyclerView, activity.listener);
            setEmptyText("暂无记录");
        }
    }

    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText("礼包记录");
        if (!ChannelHelper.isLyChannelAlt()) {
            bindClickWithText(IdRes.titleRightText, "便捷输入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the gifts already loaded into the adapter are passed on, so pages that
                    // have not been loaded are left out.
                    if (adapter != null) {
                        // The float manager is obtained for BtgoSdk.getCurrentActivity(), and the
                        // gifts are loaded before the activities are finished on the next line.
                        GiftFloatManager.getInstance(BtgoSdk.getCurrentActivity()).loadGifts(adapter.getDatas());
                        // 结束当前列表页及整个SDK界面
                        ActivityHolder.getInstance().finishCurrAllActivities();
                        if (PersonalCenterDialog.getInstance() != null) {
                            PersonalCenterDialog.getInstance().dismiss();
                        }
                    }
                }
            });
        }
        showBackButton(true);
        setVersionVisible(false);
    }
}
