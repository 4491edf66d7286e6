/*
 * Lists auto-rebate activities (ItemInfo items) in a side panel, backed by RebatePresenter2. A
 * custom action button in the title area opens the application history page. Tapping a row opens
 * that rebate's detail page by its id. When the list has no items, the nested config supplies a
 * view with a "no rebate activity" message.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.ItemInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RebatePresenter2;
import com.brivivia.sdk.ui.adapter.RebateListAdapter;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

import java.lang.ref.SoftReference;

/**
 * 类描述：自动返利列表
 */

public class SdkAutoRebateListActivity extends BaseSideListActivity<RebatePresenter2, ItemInfo> implements RebatePresenter2.RebateView, View.OnClickListener {


    /**
     * Found and made visible in initViews2, with this activity as its click listener. It is null
     * before initViews2 runs.
     */
    public AlphaImageView actionButton;

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new RebateListConfig(this);
    }

    @Override
    public BaseRecyclerAdapter<ItemInfo, ?> createAdapter() {
        return new RebateListAdapter();
    }

    @Override
    public void initViews2() {
        super.initViews2();

        actionButton = findViewById(ResourceUtil.IdRes.sdk_iv_custom_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The activity listens only to actionButton, so an identity check is enough to pick it
        // out.
        if (v == actionButton) {
            // 去申请记录
            JumpHelper.openAutoRebateHistory();
        }
    }

    @Override
    public RebatePresenter2 initPresenter() {
        return new RebatePresenter2(this);
    }

    @Override
    public void onItemClicked(int position, ItemInfo entity) {
        // A null entity is ignored rather than opening a detail page with no id.
        if (entity != null) {
            JumpHelper.openAutoRebateDetail(entity.getId());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Title and page name are set after super.onCreate, using the same text.
        setTitleText("申请返利");
        setPageName("申请返利");
    }

    public static class RebateListConfig extends DefaultListConfig<ItemInfo> {

        /**
         * Soft reference so the config does not hold the activity strongly.
         */
        public final SoftReference<SdkAutoRebateListActivity> activityRef;

        public RebateListConfig(SdkAutoRebateListActivity activity) {
            super(activity.recyclerView, activity.listener);
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            // If the reference has been cleared, activity is null and reading
            // activity.recyclerView throws. The catch then falls back to the default empty view;
            // inflate or cast failures end up there too.
            try {
                SdkAutoRebateListActivity activity = activityRef.get();
                LinearLayout llContainer = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                        .inflate(ResourceUtil.LayoutRes.sdk_header_auto_rebate_list, activity.recyclerView, false);

                TextView tvTitle = llContainer.findViewById(ResourceUtil.IdRes.sdk_tv_title);
                tvTitle.setText("暂无返利活动");

                return llContainer;
            } catch (Exception e) {
                return super.createEmptyView();
            }
        }

    }


}
