/*
 * Loads one rebate item by id through RebateDetailPresenter and shows its name as the title and
 * its HTML detail as content. A LoadStateHelper covers the loading and error states. load is the
 * single entry for both the first request and retries from the error view. The contact button
 * stays hidden until a loaded item has isRelation 1, and it then opens the service centre.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.RelationInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RebateDetailPresenter;

/**
 * 自动返利详情: loads one auto-rebate item (KEY_REBATE_ID) and shows it; an item that needs
 * contact (isRelation 1) offers the service page.
 */
public class SdkAutoRebateDetailActivity extends BaseSideTitleActivity<RebateDetailPresenter> implements RebateDetailPresenter.RebateDetailView {

    public String rebateId;
    public LoadStateHelper stateHelper;
    public TextView contentText;
    public View contactButton;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivityAutoRebateDetail;
    }

    @Override
    public RebateDetailPresenter initPresenter() {
        return new RebateDetailPresenter(this);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        rebateId = getIntent().getStringExtra("KEY_REBATE_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利详情");
        contentText = findViewById(ResourceUtil.IdRes.ppxTvRebateContent);
        contactButton = findViewById(ResourceUtil.IdRes.ppxBtnRebate);
        // Hidden from the start so it cannot be tapped before a loaded item says contact is
        // needed.
        contactButton.setVisibility(View.GONE);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openServiceCenter(SdkAutoRebateDetailActivity.this);
            }
        });
        stateHelper = new LoadStateHelper(contentText);
        // The helper is created just above because load calls it first.
        load();
    }

    public final void load() {
        stateHelper.showLoadingDefault();
        getPresenter().loadRebateDetail(rebateId);
    }

    @Override
    public void showRebateDetail(RelationInfo info) {
        stateHelper.hide();
        // A null item only clears the loading state, leaving the default title and the hidden
        // button.
        if (info == null) {
            return;
        }
        setTitleText(info.getName());
        if (!TextUtils.isEmpty(info.getDetail())) {
            contentText.setText(Html.fromHtml(info.getDetail()));
        }
        // Any isRelation other than 1 hides the button, so a reload that returns a non-contact
        // item hides it again.
        contactButton.setVisibility(info.getIsRelation() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRebateDetailError(String errorMsg) {
        // Tapping the error view runs load again with the same rebateId.
        stateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
    }
}
