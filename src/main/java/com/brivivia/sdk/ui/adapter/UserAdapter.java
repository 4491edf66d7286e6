/*
 * Lists stored UserInfo accounts and reports taps on each row's delete icon through
 * UserAdapterCallback. The type, fixed at construction, chooses whether the label shows the user
 * name or the bound phone. The callback is set later with setCallback and read at click time, so
 * it can be set or replaced after rows are bound.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 登录页的历史账号下拉列表：点击条目填入账号，点击删除图标删除该账号。
 * type 0 显示账号名（账号登录页），1 显示绑定的手机号（手机登录页）。
 */
public class UserAdapter extends BaseRecyclerAdapter<UserInfo, UserAdapter.UserViewHolder> {

    /**
     * Receives the adapter position and the entry found there at click time.
     */
    public interface UserAdapterCallback {
        void onItemClick(int position, UserInfo user);
    }

    /**
     * 1 prefers the bound phone; any other value shows the user name.
     */
    public final int type;
    public UserAdapterCallback callback;

    public UserAdapter(int type) {
        this.type = type;
    }

    public void setCallback(UserAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.ppxItemPopLoginAccounts, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfo user = getDataAtIndex(position);
        if (user == null) {
            return;
        }
        String name = user.getUserName();
        // Falls back to the user name when no phone is bound; for example, type 1 with an empty
        // phone still shows the account name.
        if (type == 1 && !TextUtils.isEmpty(user.getBindPhoneNum())) {
            name = user.getBindPhoneNum();
        }
        holder.accountText.setText(name);
        // In this bind only the delete icon gets a listener, and it reports through onItemClick.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so earlier removals do not point at the wrong
                // entry. NO_POSITION, which occurs while the row is being removed or laid out, is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (callback != null && pos != RecyclerView.NO_POSITION) {
                    callback.onItemClick(pos, getDataAtIndex(pos));
                }
            }
        });
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView accountText;
        public ImageView deleteView;

        public UserViewHolder(View itemView) {
            super(itemView);
            accountText = itemView.findViewById(ResourceUtil.IdRes.ppxTvAccount);
            deleteView = itemView.findViewById(ResourceUtil.IdRes.ppxIvDelete);
        }
    }
}
