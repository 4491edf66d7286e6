/*
 * Presents issue types in a popup window whose height grows with the list up to a cap, and reports
 * a chosen entry to an optional listener. The constructor builds the list view and adapter once.
 * setIssues replaces the adapter's data and recomputes the window height.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.adapter.GameIssueTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IssueTypePopup extends PopupWindow implements BaseRecyclerAdapter.OnItemClickListener<SdkGameIssueTypeInfo> {
    public Activity activity;
    public RecyclerView recyclerView;
    public GameIssueTypeAdapter adapter;
    public List<SdkGameIssueTypeInfo> issueTypes = new ArrayList<>();
    public IssueTypeListener listener;

    public interface IssueTypeListener {
        void onIssueSelected(int i, SdkGameIssueTypeInfo sdkGameIssueTypeInfo);
    }

    public IssueTypePopup(Activity activity, int i) {
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.issueTypePopup, null, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(ResourceUtil.IdRes.issueTypeList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new GameIssueTypeAdapter();
        this.adapter.setItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
        setContentView(inflate);
        // Focus, a transparent background and outside touchability together let a tap outside or
        // the back key dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * Clears the adapter, refills it from the new list and picks the height, then
     * notifyDataSetChanged redraws the rows.
     */
    public void setIssues(List<SdkGameIssueTypeInfo> list) {
        List<SdkGameIssueTypeInfo> currentIssues = this.issueTypes;
        if (currentIssues != null) {
            this.issueTypes = list;
        }
        this.adapter.clearDatas();
        this.adapter.addDatas(this.issueTypes);
        // -2 is WRAP_CONTENT. Five entries keep the wrap height, while six fix the popup at 170dp
        // and the rest scroll. A null list counts as zero entries.
        int height = -2;
        List<SdkGameIssueTypeInfo> issues = this.issueTypes;
        // Limit the popup height when there are more than five entries
        if ((issues != null ? issues.size() : 0) > 5) {
            height = SdkUtils.dpToPx(170.0f);
        }
        setHeight(height);
        this.adapter.notifyDataSetChanged();
    }

    public void setListener(IssueTypeListener issueTypeListener) {
        this.listener = issueTypeListener;
    }

    @Override
    public void onItemClicked(int i, SdkGameIssueTypeInfo sdkGameIssueTypeInfo) {
        IssueTypeListener issueTypeListener = this.listener;
        if (issueTypeListener != null) {
            issueTypeListener.onIssueSelected(i, sdkGameIssueTypeInfo);
        }
    }
}
