/*
 * Shows a list of TypedValue entries in a popup window. The constructor inflates the shared
 * select-list layout, attaches a TitledItemAdapter to the RecyclerView and registers this popup as
 * the adapter's click listener. setItems refills the adapter and sizes the window, and
 * onItemClicked forwards each tap to the ItemSelectListener given through setListener. The popup
 * is focusable and outside-touchable with a transparent background, so a touch outside it closes
 * it.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.TypedValue;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.adapter.TitledItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择弹窗
 */
public class AccountSelectDialog extends PopupWindow
        implements BaseRecyclerAdapter.OnItemClickListener<TypedValue> {

    public List<TypedValue> items = new ArrayList<>();
    public Activity activity;
    public RecyclerView recyclerView;
    public TitledItemAdapter adapter;
    public ItemSelectListener listener;

    public AccountSelectDialog(Activity activity, int maxHeight) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.popup_select_list, null, false);
        this.recyclerView = view.findViewById(ResourceUtil.IdRes.rv_select_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new TitledItemAdapter();
        this.adapter.setItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        setContentView(view);
        setFocusable(true);
        // A non-null background, even a fully transparent one, is what lets outside touches and
        // the back key dismiss a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * A null list keeps the previous items instead of clearing them, and the list passed in is
     * stored by reference. The height is capped: with 6 items the window becomes dpToPx(170) tall
     * and scrolls, and with 5 or fewer it wraps its content.
     */
    public void setItems(List<TypedValue> items) {
        if (items != null) {
            this.items = items;
        }
        adapter.clearDatas();
        adapter.addDatas(this.items);
        setHeight(this.items.size() > 5?SdkUtils.dpToPx(170.0F):ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.notifyDataSetChanged();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClicked(int index, TypedValue item) {
        // Taps are dropped silently until setListener has been called.
        if (listener != null) {
            listener.onItemSelected(index, item);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index, TypedValue info);
    }

}
