/*
 * Paged list of the user's rebate applications. Rows are loaded through RebateRecordListPresenter
 * and shown with RebateHistoryAdapter, and tapping a row opens that application's detail.
 * RebateHistoryHelper configures the list and supplies an empty view that shows the rebate
 * introduction from the global config when one is set.
 */
package com.brivivia.sdk.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RebateRecordListPresenter;
import com.brivivia.sdk.ui.adapter.RebateHistoryAdapter;

import java.lang.ref.SoftReference;

/**
 * 申请记录
 */
public class SdkRebateHistoryActivity
        extends BaseSideListActivity<RebateRecordListPresenter, RebateInfo>
        implements RebateRecordListPresenter.RebateRecordListView {

    /**
     * Assigned by RebateHistoryHelper.createEmptyView each time the empty view is built. It is
     * null until then.
     */
    public TextView rebateIntroText;

    /**
     * The base setup runs first; then the title is set and the service icon is wired.
     */
    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText("申请记录");
        setVersionVisible(false);
        setOnClickById(ResourceUtil.IdRes.iv_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openServiceCenter();
            }
        });
    }

    @Override
    public RebateRecordListPresenter initPresenter() {
        return new RebateRecordListPresenter(this);
    }

    /**
     * Hands the list the helper below, which supplies the custom empty view.
     */
    @Override
    public PageListManager.ListBuilder createConfig() {
        return new RebateHistoryHelper(this);
    }

    @Override
    public BaseRecyclerAdapter<RebateInfo, ?> createAdapter() {
        return new RebateHistoryAdapter();
    }

    @Override
    public void onItemClicked(int position, RebateInfo data) {
        JumpHelper.openApplyDetail(data);
    }

    public static class RebateHistoryHelper extends DefaultListConfig<RebateInfo> {

        /**
         * Held through a SoftReference, so it can read as null later; createEmptyView handles that
         * case.
         */
        public final SoftReference<SdkRebateHistoryActivity> activityRef;

        public RebateHistoryHelper(SdkRebateHistoryActivity activity) {
            // Takes the list view and listener from the activity's fields when the helper is
            // constructed.
            super(activity.recyclerView, activity.listener);
            setEmptyText("暂无申请记录");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            SdkRebateHistoryActivity proxy = activityRef.get();
            // If the activity has been cleared, the default empty view built with the text set
            // above is used instead.
            if (proxy == null) {
                return super.createEmptyView();
            }

            View view = LayoutInflater.from(proxy).inflate(ResourceUtil.LayoutRes.view_rebate_history_empty, null);
            proxy.rebateIntroText = (TextView) view.findViewById(ResourceUtil.IdRes.tv_rebate_intro);
            RebateIntroInfo info = SdkGlobalConfig.getInstance().getRebateIntroInfo();
            // The intro is shown, rendered as HTML, only when the config exists and its
            // description is non-empty. Otherwise the text view is hidden.
            if (info != null && !TextUtils.isEmpty(info.getDesc())) {
                proxy.rebateIntroText.setVisibility(View.VISIBLE);
                proxy.rebateIntroText.setText(Html.fromHtml(info.getDesc()));
            } else {
                proxy.rebateIntroText.setVisibility(View.GONE);
            }
            return view;
        }
    }

}
