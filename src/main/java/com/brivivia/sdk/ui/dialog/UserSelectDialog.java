/*
 * A popup list of UserInfo entries built like the other select lists. The constructor inflates the
 * select-list layout, creates a UserAdapter for the given type, and registers this popup as both
 * its item-click listener and its callback. setItems refills the adapter and sizes the window. The
 * two adapter hooks are forwarded to the two methods of the UserSelectListener.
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
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择对话框
 */
public class UserSelectDialog extends PopupWindow
        implements BaseRecyclerAdapter.OnItemClickListener<UserInfo>, UserAdapter.UserAdapterCallback {

    public List<UserInfo> items = new ArrayList<>();
    public Activity activity;
    public RecyclerView recyclerView;
    public UserAdapter adapter;
    public UserSelectListener listener;

    public UserSelectDialog(Activity activity, int type) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.popup_select_list, null, false);
        this.recyclerView = view.findViewById(ResourceUtil.IdRes.rv_select_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new UserAdapter(type);
        this.adapter.setItemClickListener(this);
        this.adapter.setCallback(this);
        this.recyclerView.setAdapter(adapter);
        setContentView(view);
        setFocusable(true);
        // A transparent but non-null background lets outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * Null keeps the current list. More than 5 users fixes the height at dpToPx(170) so the list
     * scrolls, and 5 or fewer wrap their content.
     */
    public void setItems(List<UserInfo> items) {
        if (items != null) {
            this.items = items;
        }
        adapter.clearDatas();
        adapter.addDatas(this.items);
        setHeight(this.items.size() > 5?SdkUtils.dpToPx(170.0F):ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.notifyDataSetChanged();
    }

    /**
     * The generic item-click hook is routed to onUserLongSelected.
     */
    @Override
    public void onItemClicked(int index, UserInfo item) {
        if (listener != null) {
            listener.onUserLongSelected(index, item);
        }
    }

    /**
     * The UserAdapterCallback hook is routed to onUserSelected. Both forwards do nothing until
     * setListener has been called.
     */
    @Override
    public void onItemClick(int i, UserInfo bbbLoginHistory) {
        if (listener != null) {
            listener.onUserSelected(i, bbbLoginHistory);
        }
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }



    public interface UserSelectListener {
        void onUserSelected(int index, UserInfo info);
        void onUserLongSelected(int index, UserInfo info);
    }

}
