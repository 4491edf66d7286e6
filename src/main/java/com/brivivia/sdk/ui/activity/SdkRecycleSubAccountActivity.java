/*
 * List screen of the user's sub-accounts for recycling. Rows are loaded through a RemoteListLoader
 * that is given OpAltAccountInfo, the number 817 and true, and they are shown by SubAccountAdapter
 * in mode 1; tapping a row does nothing. RecycleSubAccountHelper adds a header with a notice and
 * an underlined link. Tapping anywhere on the header dispatches a jump of type 63 and reports it
 * through SdkEvents.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.SubAccountAdapter;

import java.lang.ref.SoftReference;

public class SdkRecycleSubAccountActivity extends BaseSideListActivity<RemoteListLoader<OpAltAccountInfo>, OpAltAccountInfo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("回收小号");
        setVersionVisible(false);

    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new RecycleSubAccountHelper(this);
    }

    @Override
    public BaseRecyclerAdapter<OpAltAccountInfo, ?> createAdapter() {
        SubAccountAdapter subAccountAdapter = new SubAccountAdapter();
        // The adapter is set to mode 1 here, while the sell screen uses 0 with the same adapter.
        subAccountAdapter.setMode(1);
        return subAccountAdapter;
    }

    @Override
    public void onItemClicked(int position, OpAltAccountInfo data) {
        //do nothing
    }

    @Override
    public RemoteListLoader<OpAltAccountInfo> initPresenter() {
        // The loader gets this activity, the row class, 817 and true. The sell screen differs only
        // in passing 816.
        return new RemoteListLoader<>(this, OpAltAccountInfo.class, 817, true);
    }

    public static class RecycleSubAccountHelper extends DefaultListConfig<OpAltAccountInfo> {

        /**
         * Held softly; createHeaderView falls back to the base header if the activity has been
         * cleared.
         */
        public final SoftReference<SdkRecycleSubAccountActivity> activityRef;

        public RecycleSubAccountHelper(SdkRecycleSubAccountActivity activity) {
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            SdkRecycleSubAccountActivity proxy = activityRef.get();
            if (null == proxy) {
                return super.createHeaderView();
            }
            // Inflated with the list as parent but not attached, so layout parameters come from
            // the list while attaching is left to the caller.
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                    .inflate(ResourceUtil.LayoutRes.view_sub_account_header, proxy.recyclerView, false);
            TextView topText = (TextView) headerView.findViewById(ResourceUtil.IdRes.tv_empty_tip);
            TextView rightText = (TextView) headerView.findViewById(ResourceUtil.IdRes.tv_rule_link);
            // The notice text is set here without any condition.
            topText.setText("您暂无可回收的小号");
            rightText.setText(Html.fromHtml("<u>前往APP了解小号回收规则，立即前往>></u>"));
            // The whole header is clickable, not only the link. The same JumpInfo, of type 63, is
            // dispatched and then reported to SdkEvents.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setType(63);
                    JumpHelper.dispatchJump(jumpInfo);
                    SdkEvents.onJumpToBox(jumpInfo);
                }
            });
            return headerView;
        }
    }

}
