/*
 * Shows a dialog with a title and a vertical list of exchange codes, plus a close button that
 * dismisses it. The code list is supplied at construction and kept until `onCreate`. At that point
 * `initViews` binds the views, sets the fixed title, and fills the list through
 * `ExchangeCodeAdapter`.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.adapter.ExchangeCodeAdapter;

import java.util.List;

/**
 * 兑换码弹窗
 */
public class ExchangeCodeDialog extends ButtonDialog implements View.OnClickListener {

    /**
     * Stored as the caller's reference and only read when `setupList` runs, so changes the caller
     * makes before `onCreate` still reach the list.
     */
    public final List<ExchangeCodeInfo> exchangeCodes;
    public ImageView closeButton;
    public TextView titleText;
    public RecyclerView codeList;

    public ExchangeCodeDialog(Activity context, List<ExchangeCodeInfo> exchangeCodes) {
        super(context);
        this.exchangeCodes = exchangeCodes;
    }

    public static ExchangeCodeDialog create(Activity context, List<ExchangeCodeInfo> exchangeCodes) {
        ExchangeCodeDialog dialog = new ExchangeCodeDialog(context, exchangeCodes);
        return dialog;
    }

    /**
     * Needs `codeList` to be already bound, so it runs only from `initViews` after the
     * `findViewById` calls. The layout manager and adapter are attached before `addDatas`, so the
     * adapter has a `RecyclerView` when data arrives.
     */
    public final void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        codeList.setLayoutManager(manager);

        BaseRecyclerAdapter<ExchangeCodeInfo, ExchangeCodeAdapter.ExchangeCodeViewHolder> adapter
                = new ExchangeCodeAdapter();
        codeList.setAdapter(adapter);
        adapter.addDatas(exchangeCodes);
    }

    /**
     * Called from `onCreate` after `super.onCreate`, so the lookups expect the custom view to be
     * present by then. A missing id would make the `setOnClickListener` or `setText` calls throw.
     */
    public final void initViews() {
        titleText = findViewById(ResourceUtil.IdRes.tv_title);
        codeList = findViewById(ResourceUtil.IdRes.recycler_view);
        closeButton = findViewById(ResourceUtil.IdRes.btn_close);
        closeButton.setOnClickListener(this);

        titleText.setText("兑换成功");
        codeList.setVisibility(View.VISIBLE);

        setupList();

        // Applies 26dp top and bottom margins only when a content layout exists and already has
        // layout params. The cast assumes those params are margin params.
        if (getContentLayout() != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getContentLayout().getLayoutParams();
            if (params != null) {
                params.topMargin = SdkUtils.dpToPx(26.0F);
                params.bottomMargin = SdkUtils.dpToPx(26.0F);
            }
        }
    }

    @Override
    public View createCustomView() {
        return View.inflate(this.context, ResourceUtil.LayoutRes.layout_exchange_code_dialog, null);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity, so only the bound close button dismisses the
        // dialog.
        if (view == this.closeButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
