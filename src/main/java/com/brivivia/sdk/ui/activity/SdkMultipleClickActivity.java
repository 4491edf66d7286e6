/*
 * Shows the list of click plans through the shared side-list base, with PlanListPresenter
 * supplying items and PlanListAdapter drawing them. Two buttons start either a recording session
 * or a clicking session through ClickToolAPI. Each button then closes this screen and any showing
 * personal-centre dialog, and logs a toolbox event with the page source and name. A settings entry
 * opens the click settings page, and EmptyViewCreator provides the "no plans" header for the list.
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
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.ToolboxEvents;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.PlanListPresenter;
import com.brivivia.sdk.ui.adapter.PlanListAdapter;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;

import java.lang.ref.SoftReference;

public class SdkMultipleClickActivity extends BaseSideListActivity<PlanListPresenter, Plan> implements PlanListPresenter.PlanListView {

    public AlphaButton startRecordButton;
    public AlphaButton startClickButton;

    @Override
    public PlanListPresenter initPresenter() {
        return new PlanListPresenter(this);
    }

    /**
     * Depends on initViews2 having already looked up both buttons; if it has not, these calls fail
     * on null.
     */
    public final void bindButtons() {
        startRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts with a null plan. The activity and dialog are closed before the event is
                // logged, and the event reads the page name set in onCreate.
                ClickToolAPI.startRecorderPlan(null);
                finish();
                dismissPlanDialog();
                ToolboxEvents.onClickerCreateRecord(getPageSource(), getPageName());
            }
        });
        startClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickToolAPI.startClickerPlan(null);
                finish();
                dismissPlanDialog();
                ToolboxEvents.onClickerCreatePlan(getPageSource(), getPageName());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("连点器");
        // This name is what the two button events report through getPageName.
        setPageName("连点器");
        setOnClickById(ResourceUtil.IdRes.multiple_click_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openMultipleClickSetting();
            }
        });
        bindButtons();
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_multiple_click;
    }

    @Override
    public BaseRecyclerAdapter<Plan, ?> createAdapter() {
        return new PlanListAdapter();
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        // Replaces the default list config so that an empty list shows the custom header below.
        return new EmptyViewCreator(this);
    }

    /**
     * Tapping a plan in the list does nothing on this screen.
     */
    @Override
    public void onItemClicked(int position, Plan data) {

    }

    @Override
    public void initViews2() {
        super.initViews2();
        startRecordButton = (AlphaButton) findViewById(ResourceUtil.IdRes.start_record_button);
        startClickButton = (AlphaButton) findViewById(ResourceUtil.IdRes.start_click_button);
    }

    /*
     * 关闭正在显示的弹窗
     */
    public final void dismissPlanDialog() {
        PersonalCenterDialog getInstance = PersonalCenterDialog.getInstance();
        // The shared dialog instance may be null, and is dismissed only while it is visible.
        if (getInstance != null && getInstance.isShowing()) {
            getInstance.dismiss();
        }
    }

    public static class EmptyViewCreator extends DefaultListConfig<Plan> {
        /**
         * A soft reference lets the activity be collected even while the config is still held
         * elsewhere.
         */
        public final SoftReference<SdkMultipleClickActivity> activityRef;

        public EmptyViewCreator(SdkMultipleClickActivity activity) {
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            // If the activity has been collected, get() returns null and activity.recyclerView
            // throws; the catch then falls back to the base header. The layout is inflated with
            // the list as parent but not attached, so it gets proper layout params.
            try {
                SdkMultipleClickActivity activity = activityRef.get();
                LinearLayout headerView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                        .inflate(ResourceUtil.LayoutRes.empty_view, activity.recyclerView, false);
                TextView textView = (TextView) headerView.findViewById(ResourceUtil.IdRes.empty_text);
                textView.setText("暂无方案");
                return headerView;
            } catch (Exception e) {
                return super.createHeaderView();
            }
        }
    }
}
