/*
 * Shows the details of one welfare-coin record, received as a Parcelable extra under
 * EXTRA_WELFARE_INFO. getIntentData reads the record into recordInfo, and onCreate binds the views
 * and fills them only when recordInfo is non-null by then. Each text view is fed from the getter
 * that matches its view id: title, coin, time, remark and order number. The order-number row is
 * shown only when that value is present.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.WelfareCoinRecordInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 福利币记录详情
 */
public class SdkWelfareCoinRecordDetailActivity extends BaseSideTitleActivity {
    /**
     * Callers must put a WelfareCoinRecordInfo under this key for anything to be displayed.
     */
    public static final String EXTRA_WELFARE_INFO = "INTENT_WELFARE_INFO";

    public LinearLayout remarkLayout;
    public TextView titleText;
    public TextView dateText;
    public TextView typeText;
    public TextView amountText;
    public TextView noteText;

    public WelfareCoinRecordInfo recordInfo;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityWelfareCoinRecordDetail;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A failure while reading the extra is printed and leaves recordInfo null, which produces
        // a screen with only layout defaults.
        try {
            recordInfo = getIntent().getParcelableExtra(EXTRA_WELFARE_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("详情");

        remarkLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.recordDetailOrderNumberLayout);
        titleText = (TextView) findViewById(ResourceUtil.IdRes.recordDetailTitle);
        dateText = (TextView) findViewById(ResourceUtil.IdRes.recordDetailCoin);
        typeText = (TextView) findViewById(ResourceUtil.IdRes.recordDetailTime);
        amountText = (TextView) findViewById(ResourceUtil.IdRes.recordDetailRemark);
        noteText = (TextView) findViewById(ResourceUtil.IdRes.recordDetailOrderNumber);

        // Without a record, the views keep whatever the layout defines and the order-number row
        // keeps its layout visibility.
        if (recordInfo == null) {
            return;
        }

        titleText.setText(recordInfo.getTitle());
        dateText.setText(recordInfo.getCoin());
        typeText.setText(recordInfo.getTime());
        amountText.setText(recordInfo.getRemark());

        // A null or empty order number hides the whole row rather than showing an empty value.
        if (!TextUtils.isEmpty(recordInfo.getOrderNumber())) {
            remarkLayout.setVisibility(View.VISIBLE);
            noteText.setText(recordInfo.getOrderNumber());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }
}
