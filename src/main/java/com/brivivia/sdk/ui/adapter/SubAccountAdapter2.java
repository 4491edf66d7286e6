/*
 * Binds SubAccountInfo items into numbered sub-account rows with a nickname, a status label, a
 * trade-state text and, depending on mode, either an avatar icon or login and switch entries. The
 * mode is fixed in the constructor by checking whether the current activity is a
 * ChooseSubAccountActivity. Outside that activity, ChannelHelper.isLyChannelAlt() also selects the
 * avatar-only layout. setClickListener routes the item listener by the same test. The login and
 * switch entries forward a tap only when the status is 1, and show a toast for any other status.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;

public class SubAccountAdapter2 extends BaseRecyclerAdapter<SubAccountInfo, SubAccountAdapter2.SubAccountViewHolder> {

    /**
     * Receives taps on the login entry of a status-1 row; when it is null those taps do nothing.
     */
    public SubAccountClickListener subAccountListener;
    /**
     * True when the current activity at construction was not a ChooseSubAccountActivity; it is
     * never recomputed.
     */
    public boolean isOutsideChooser;
    /**
     * Assigned only by setClickListener outside the chooser on a non-alt channel; the switch
     * entry's click reads it and skips the call when it is null.
     */
    public OnItemClickListener<SubAccountInfo> itemClickListener;
    /**
     * Read once at construction and compared with each item's user id to find the row in use.
     */
    public String currentUserId;

    public SubAccountAdapter2() {
        isOutsideChooser = !(ActivityHolder.getInstance().getCurrentActivity() instanceof ChooseSubAccountActivity);
        currentUserId = UserManager.getSubAccountName();
    }

    public static OnItemClickListener<SubAccountInfo> getItemClickListener(SubAccountAdapter2 adapter) {
        return adapter.itemClickListener;
    }

    public static SubAccountClickListener getSubAccountListener(SubAccountAdapter2 adapter) {
        return adapter.subAccountListener;
    }

    @Override
    public SubAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.subAccountItem, parent, false));
    }

    @Override
    public void onBindViewHolder(SubAccountViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SubAccountInfo info = getDataAtIndex(position);
        // Rows are numbered from 1, so position 0 shows 小号1.
        SubAccountViewHolder.getNameText(holder).setText(String.format("小号%d", position + 1));
        SubAccountViewHolder.getPriceText(holder).setText(info.getNickName());
        // Outside the chooser the label shows only on the row whose user id equals currentUserId;
        // inside it, the label shows only at position 0, and only when that item's last-login time
        // is above zero.
        SubAccountViewHolder.getStatusLabel(holder).setText(isOutsideChooser ? "当前使用" : "上次登录");

        if (isOutsideChooser) {
            SubAccountViewHolder.getStatusLabel(holder).setVisibility(TextUtils.equals(currentUserId, info.getUserId()) ? View.VISIBLE : View.GONE);
        } else {
            SubAccountViewHolder.getStatusLabel(holder).setVisibility(position == 0 && info.getLastLoginTime() > 0 ? View.VISIBLE : View.GONE);
        }

        // Inside the chooser, or on the alt channel, only the avatar icon is used. For statuses
        // other than 1 it is INVISIBLE rather than GONE, so the row keeps its space. Otherwise the
        // avatar is gone and the login and switch entries take over.
        if (!isOutsideChooser || ChannelHelper.isLyChannelAlt()) {
            SubAccountViewHolder.getAvatarIcon(holder).setVisibility(info.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
            SubAccountViewHolder.getLoginLayout(holder).setVisibility(View.GONE);
            SubAccountViewHolder.getSwitchLayout(holder).setVisibility(View.GONE);
        } else {
            SubAccountViewHolder.getAvatarIcon(holder).setVisibility(View.GONE);
            SubAccountViewHolder.getLoginLayout(holder).setVisibility(info.getStatus() == 1 ? View.VISIBLE : View.GONE);
            // 当前使用中的小号不显示该入口
            int switchVisibility = TextUtils.equals(currentUserId, info.getUserId()) ? View.GONE : View.VISIBLE;
            // The switch entry is hidden for the current account and for any status other than 1;
            // another account with status 1 shows it, while a status-2 row or the current row
            // hides it.
            switchVisibility = switchVisibility == View.VISIBLE ? (info.getStatus() == 1 ? View.VISIBLE : View.GONE) : switchVisibility;
            SubAccountViewHolder.getSwitchLayout(holder).setVisibility(switchVisibility);
        }

        // Listeners are attached on every bind, even when the entry is hidden, and they capture
        // this bind's item and position; the status is checked again at tap time.
        SubAccountViewHolder.getSwitchLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getStatus() != 1) {
                    ToastUtil.show("该小号正在交易中，不支持登录");
                    return;
                }
                if (SubAccountAdapter2.getItemClickListener(SubAccountAdapter2.this) != null) {
                    SubAccountAdapter2.getItemClickListener(SubAccountAdapter2.this).onItemClicked(position, info);
                }
            }
        });

        SubAccountViewHolder.getLoginLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getStatus() != 1) {
                    ToastUtil.show("该小号正在交易中，不支持更改名称");
                    return;
                }
                if (SubAccountAdapter2.getSubAccountListener(SubAccountAdapter2.this) != null) {
                    SubAccountAdapter2.getSubAccountListener(SubAccountAdapter2.this).onSubAccountAction(position, info);
                }
            }
        });

        // Statuses 2 and 3 get their own text, and every other status, 1 included, gets an empty
        // string; the color is the normal one only for status 1.
        String stateText = "";
        switch (info.getStatus()) {
            case 2:
                stateText = "出售中";
                break;
            case 3:
                stateText = "已出售";
                break;
        }

        SubAccountViewHolder.getStateText(holder).setText(stateText);
        SubAccountViewHolder.getStateText(holder).setTextColor(
                SubAccountViewHolder.getStateText(holder).getContext().getResources()
                        .getColor(info.getStatus() == 1 ? ResourceUtil.ColorRes.subAccountStateNormal : ResourceUtil.ColorRes.subAccountStateTrading));
    }

    /**
     * Outside the chooser on a non-alt channel, the listener goes to this class's field, which the
     * switch entry uses. Otherwise it goes to the inherited setItemClickListener, and the switch
     * entry, hidden in that mode, finds no listener here.
     */
    public void setClickListener(OnItemClickListener<SubAccountInfo> listener) {
        if (isOutsideChooser && !ChannelHelper.isLyChannelAlt()) {
            this.itemClickListener = listener;
        } else {
            setItemClickListener(listener);
        }
    }

    public void setSubAccountListener(SubAccountClickListener listener) {
        subAccountListener = listener;
    }

    public static class SubAccountViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public TextView statusLabel;
        public TextView priceText;
        public TextView stateText;
        public View actionView;
        public ImageView avatarIcon;
        public LinearLayout loginLayout;
        public LinearLayout switchLayout;

        public SubAccountViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(ResourceUtil.IdRes.itemRoot);
            nameText = itemView.findViewById(ResourceUtil.IdRes.subAccountName);
            statusLabel = itemView.findViewById(ResourceUtil.IdRes.subAccountStatus);
            priceText = itemView.findViewById(ResourceUtil.IdRes.subAccountPrice);
            stateText = itemView.findViewById(ResourceUtil.IdRes.subAccountState);
            actionView = itemView.findViewById(ResourceUtil.IdRes.subAccountAction);
            avatarIcon = itemView.findViewById(ResourceUtil.IdRes.subAccountAvatar);
            loginLayout = itemView.findViewById(ResourceUtil.IdRes.subAccountLoginLayout);
            switchLayout = itemView.findViewById(ResourceUtil.IdRes.subAccountSwitchLayout);
        }

        public static TextView getNameText(SubAccountViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getPriceText(SubAccountViewHolder holder) {
            return holder.priceText;
        }

        public static TextView getStatusLabel(SubAccountViewHolder holder) {
            return holder.statusLabel;
        }

        public static ImageView getAvatarIcon(SubAccountViewHolder holder) {
            return holder.avatarIcon;
        }

        public static LinearLayout getLoginLayout(SubAccountViewHolder holder) {
            return holder.loginLayout;
        }

        public static LinearLayout getSwitchLayout(SubAccountViewHolder holder) {
            return holder.switchLayout;
        }

        public static TextView getStateText(SubAccountViewHolder holder) {
            return holder.stateText;
        }
    }

    /**
     * Called with the bind-time position and the item when the login entry of a status-1 row is
     * tapped.
     */
    public interface SubAccountClickListener {
        void onSubAccountAction(int position, SubAccountInfo subAccountInfo);
    }
}
