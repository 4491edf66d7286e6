/*
 * Shows a paged list of welfare-coin records, with a header of balance and frozen-amount figures
 * and a recharge button. BaseSideListActivity drives the list through WelfareCoinRecordPresenter
 * for data and WelfareCoinRecordAdapter for rows. RecordListHelper configures the list's empty
 * text and state background. A tips string read from the intent in getIntentData is shown by the
 * title action button. Tapping an item passes it to JumpHelper.openWelfareCoinDetail, and
 * user-info changes refresh the balance text.
 */
package com.brivivia.sdk.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.WelfareCoinRecordInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.presenter.WelfareCoinRecordPresenter;
import com.brivivia.sdk.ui.adapter.WelfareCoinRecordAdapter;

import java.lang.ref.SoftReference;

/**
 * 福利币记录列表
 */
public class SdkWelfareCoinRecordListActivity extends BaseSideListActivity<WelfareCoinRecordPresenter, WelfareCoinRecordInfo>
        implements WelfareCoinRecordPresenter.WelfareCoinRecordView {

    /**
     * Intent key for the optional tips text shown by the "说明" title button.
     */
    public static final String EXTRA_WELFARE_TIPS = "INTENT_WELFARE_TIPS";

    public LinearLayout balanceLayout;
    public TextView balanceText;
    public TextView pointsText;
    public Button rechargeButton;

    /**
     * Stays null when the extra is absent, which makes the title button fall back to a toast.
     */
    public String tips;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityWelfareCoinRecordList;
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new RecordListHelper(this);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        try {
            tips = getIntent().getStringExtra(EXTRA_WELFARE_TIPS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfareCoinRecordTitle));
        setPageName(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfareCoinRecordTitle));
        // Non-empty tips open a text dialog with the tips title; null or empty tips show a
        // centered toast instead.
        bindClickWithText(ResourceUtil.IdRes.titleActionButton, "说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tips)) {
                    JumpHelper.showTextMsg(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfareCoinTipsTitle), tips, true);
                } else {
                    ToastUtil.showToastCentered(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfareCoinNoTips));
                }
            }
        });

        balanceLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.welfareBalanceLayout);
        balanceText = (TextView) findViewById(ResourceUtil.IdRes.welfareBalanceText);
        pointsText = (TextView) findViewById(ResourceUtil.IdRes.welfarePointsText);
        rechargeButton = (Button) findViewById(ResourceUtil.IdRes.welfareRechargeButton);
        // Visibility is decided once here from PayManager and is not rechecked later while the
        // screen is open.
        rechargeButton.setVisibility(PayManager.isBlackCoinExchangeShown() ? View.VISIBLE : View.GONE);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openWelfareExchange();
            }
        });

        // The header layout is hidden when the frozen amount is zero or negative. The texts below
        // are still set either way, so they are correct if the layout is shown.
        if (UserManager.getFrozenAmount() <= 0) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        balanceText.setText(UserManager.getBalanceText());
        pointsText.setText(UserManager.getFrozenAmountText());
    }

    @Override
    public WelfareCoinRecordPresenter initPresenter() {
        return new WelfareCoinRecordPresenter(this);
    }

    @Override
    public BaseRecyclerAdapter<WelfareCoinRecordInfo, ?> createAdapter() {
        return new WelfareCoinRecordAdapter();
    }

    @Override
    public void onItemClicked(int position, WelfareCoinRecordInfo item) {
        JumpHelper.openWelfareCoinDetail(item);
    }

    /**
     * Refreshes only the balance text; the frozen amount and the header visibility keep their
     * values from initViews2. The try/catch prints any exception, such as one from balanceText
     * being unset, instead of crashing.
     */
    @Override
    public void onUserInfoChanged() {
        try {
            balanceText.setText(UserManager.getBalanceText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List configuration that reads recyclerView and listener from the activity. It holds the
     * activity only through a SoftReference, so the helper does not keep it strongly reachable.
     */
    public static class RecordListHelper extends DefaultListConfig<WelfareCoinRecordInfo> {
        public final SoftReference<SdkWelfareCoinRecordListActivity> activityRef;

        public RecordListHelper(SdkWelfareCoinRecordListActivity activity) {
            // Reads recyclerView and listener from the activity, so it must be built after
            // those are set up.
            super(activity.recyclerView, activity.listener);
            setEmptyText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfareCoinRecordEmpty));
            activityRef = new SoftReference<>(activity);
            // Sets a dark gray (#303030) background for the list's state views.
            setStateBackgroundColor(Color.parseColor("#303030"));
        }
    }
}
