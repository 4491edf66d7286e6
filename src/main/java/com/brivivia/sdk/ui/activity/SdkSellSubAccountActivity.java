/*
 * List screen of the user's sub-accounts for selling. Rows are loaded through a RemoteListLoader
 * that is given OpAltAccountInfo, the number 816 and true, and they are shown by SubAccountAdapter
 * in mode 0; tapping a row does nothing. SellSubAccountHelper adds a header with an underlined
 * link. Tapping anywhere on the header dispatches a jump of type 42 and reports it through
 * SdkEvents.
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

public class SdkSellSubAccountActivity extends BaseSideListActivity<RemoteListLoader<OpAltAccountInfo>, OpAltAccountInfo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("出售小号");
        setVersionVisible(false);

    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new SellSubAccountHelper(this);
    }

    @Override
    public BaseRecyclerAdapter<OpAltAccountInfo, ?> createAdapter() {
        SubAccountAdapter subAccountAdapter = new SubAccountAdapter();
        // The adapter is set to mode 0 here, while the recycle screen uses 1 with the same
        // adapter.
        subAccountAdapter.setMode(0);
        return subAccountAdapter;
    }

    @Override
    public void onItemClicked(int position, OpAltAccountInfo data) {
        //do nothing
    }

    @Override
    public RemoteListLoader<OpAltAccountInfo> initPresenter() {
        // Same arguments as the recycle screen except the number, which is 816 here instead of
        // 817.
        return new RemoteListLoader<>(this, OpAltAccountInfo.class, 816, true);
    }

    public static class SellSubAccountHelper extends DefaultListConfig<OpAltAccountInfo> {

        /**
         * Held softly; createHeaderView falls back to the base header if the activity has been
         * cleared.
         */
        public final SoftReference<SdkSellSubAccountActivity> activityRef;

        public SellSubAccountHelper(SdkSellSubAccountActivity activity) {
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            SdkSellSubAccountActivity proxy = activityRef.get();
            if (null == proxy) {
                return super.createHeaderView();
            }
            // Inflated into the list's layout parameters but not attached, which leaves attaching
            // to the caller.
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                    .inflate(ResourceUtil.LayoutRes.view_sub_account_header, proxy.recyclerView, false);
            // Only the link text is changed. Unlike the recycle screen, the tv_empty_tip text is
            // left as the shared layout defines it.
            TextView rightText = (TextView) headerView.findViewById(ResourceUtil.IdRes.tv_rule_link);
            rightText.setText(Html.fromHtml("<u>前往APP了解账号交易规则，立即前往>></u>"));
            // The whole header is clickable. The same JumpInfo, of type 42, is dispatched and then
            // reported to SdkEvents.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setType(42);
                    JumpHelper.dispatchJump(jumpInfo);
                    SdkEvents.onJumpToBox(jumpInfo);
                }
            });
            return headerView;
        }
    }

}
