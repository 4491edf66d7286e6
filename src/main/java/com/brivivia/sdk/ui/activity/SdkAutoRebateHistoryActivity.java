/*
 * Shows a paged side-panel list of rebate application records (RoleInfo2 items). The base list
 * activity builds the list from the config returned by createConfig and the adapter returned by
 * createAdapter. RelationPresenter reports a relation type through showRelation, and the activity
 * keeps it in relationType. When the list is empty, the nested config shows a custom view whose
 * tap handler reads that stored value to choose which WeChat contact route to open.
 */
package com.brivivia.sdk.ui.activity;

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
import com.brivivia.sdk.common.entity.RoleInfo2;
import com.brivivia.sdk.common.utils.CustomerServiceUtils;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.RelationPresenter;
import com.brivivia.sdk.ui.adapter.RebateHistoryAdapter;

import java.lang.ref.SoftReference;

/**
 * 类描述：自动返利历史申请
 */

public class SdkAutoRebateHistoryActivity extends BaseSideListActivity<RelationPresenter, RoleInfo2> implements RelationPresenter.RelationView{

    /**
     * Holds the value last passed to showRelation. It stays 0 until the presenter reports one, so
     * a tap on the empty view before then takes the customer-service branch.
     */
    public int relationType; // 客服

    @Override
    public PageListManager.ListBuilder createConfig() {
        // Passes the activity so the config can read its recyclerView and listener.
        return new HistoryListConfig(this);
    }

    @Override
    public BaseRecyclerAdapter<RoleInfo2, ?> createAdapter() {
        return new RebateHistoryAdapter();
    }

    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText("申请记录");
        // 隐藏版本号
        setVersionVisible(false);
    }

    @Override
    public RelationPresenter initPresenter() {
        return new RelationPresenter(this);
    }

    @Override
    public void showRelation(int wechatRelation) {
        // The empty view reads this field when it is tapped, not when it is built, so a relation
        // reported after the list appears still decides the route.
        relationType = wechatRelation;
    }

    public static class HistoryListConfig extends DefaultListConfig<RoleInfo2> {

        /**
         * Soft reference so the config does not keep the activity strongly reachable. get() can
         * return null once the activity has been collected.
         */
        public final SoftReference<SdkAutoRebateHistoryActivity> activityRef;

        public HistoryListConfig(SdkAutoRebateHistoryActivity activity) {
            // The superclass takes recyclerView and listener here, so both must already be set
            // when createConfig runs.
            super(activity.recyclerView, activity.listener);
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            SdkAutoRebateHistoryActivity activity = activityRef.get();
            // If the activity reference has been cleared, the default empty view from
            // DefaultListConfig is used.
            if (activity == null)
                return super.createEmptyView();

            // Inflated with recyclerView as the parent for layout parameters only; passing false
            // leaves attaching to the list machinery.
            LinearLayout llContainer = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                    .inflate(ResourceUtil.LayoutRes.sdk_widget_no_rebate_history, activity.recyclerView, false);

            TextView tvTitle = llContainer.findViewById(ResourceUtil.IdRes.sdk_tv_title);
            TextView tvLink = llContainer.findViewById(ResourceUtil.IdRes.sdk_tv_link);

            tvTitle.setText("暂无可申请记录，如又疑问");
            tvLink.setText(Html.fromHtml("<u>请联系客服</u>"));

            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A relation type of 1 launches WeChat directly. Any other value, including
                    // the initial 0, opens the WeChat customer-service entry.
                    if (activity.relationType == 1) {
                        SdkUtil.launchWeChat();
                    } else {
                        CustomerServiceUtils.openWeChatService();
                    }
                }
            });

            return llContainer;
        }

    }

    /**
     * Item taps are deliberately ignored on this page.
     */
    @Override
    public void onItemClicked(int position, RoleInfo2 entity) {
    }
}
