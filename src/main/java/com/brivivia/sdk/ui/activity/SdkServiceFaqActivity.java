/*
 * Shows FAQ entries in a paged list fetched by a RemoteListLoader, with a button that opens the
 * service center. The base list activity builds its parts by calling createAdapter, createConfig
 * and initPresenter. The adapter switches to a separate row layout when SdkUtil.isFromApp is
 * false, and the config replaces the list footer's text with an end marker. Tapping a row does
 * nothing here.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewHelper;

import java.lang.ref.SoftReference;

public class SdkServiceFaqActivity extends BaseSideListActivity<RemoteListLoader<FaqInfo>, FaqInfo> {
    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_service_faq;
    }

    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        return new FaqAdapter() {
            @Override
            public int getItemLayoutId() {
                return !SdkUtil.isFromApp() ? ResourceUtil.LayoutRes.sdk_item_service_faq : super.getItemLayoutId();
            }
        };
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new FaqEmptyViewProvider(this);
    }

    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText(getString(ResourceUtil.StringRes.sdk_title_faq));
        setVersionVisible(false);
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(ResourceUtil.ColorRes.sdk_page_bg));

        // The contact button opens the service center through JumpHelper; it is bound after
        // super.initViews2 has set up the base views.
        setOnClickById(ResourceUtil.IdRes.btn_contact_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openServiceCenter();
            }
        });
    }

    @Override
    public void onItemClicked(int position, FaqInfo data) {
    }

    @Override
    public RemoteListLoader<FaqInfo> initPresenter() {
        // The values 806 and true are passed to RemoteListLoader as given. The optype parameter
        // carries FaqListTask.pageTotal, boxed as an Integer.
        RemoteListLoader<FaqInfo> loader = new RemoteListLoader<>(this, FaqInfo.class, 806, true);
        loader.putParam("optype", Integer.valueOf(FaqListTask.pageTotal));
        return loader;
    }

    public static class FaqEmptyViewProvider extends DefaultListConfig<FaqInfo> {
        /**
         * Held as a soft reference so the config does not keep the activity alive. Once the
         * reference is cleared, createTitleView falls back to the default view.
         */
        public final SoftReference<SdkServiceFaqActivity> activityRef;

        public FaqEmptyViewProvider(SdkServiceFaqActivity activity) {
            // Reads recyclerView and listener from the activity, so both must already be set when
            // the base class calls createConfig.
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createTitleView() {
            SdkServiceFaqActivity activity = activityRef.get();
            if (activity == null) {
                return super.createTitleView();
            }
            // The inflated footer is used only if its root is a LinearLayout whose first child is
            // a TextView; any other shape falls back to the base class view.
            View emptyView = RecyclerViewHelper.inflate(activity.recyclerView, ResourceUtil.LayoutRes.sdk_view_list_footer);
            if (emptyView instanceof LinearLayout) {
                ViewGroup emptyLayout = (LinearLayout) emptyView;
                if (emptyLayout.getChildCount() > 0 && emptyLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) ((ViewGroup) emptyView).getChildAt(0)).setText("-到底了-");
                    return emptyView;
                } else {
                    return super.createTitleView();
                }
            } else {
                return super.createTitleView();
            }
        }
    }
}
