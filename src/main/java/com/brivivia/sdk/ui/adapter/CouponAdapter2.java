/*
 * Binds coupon rows and lets the user claim or use a coupon from its action button.
 * onBindViewHolder picks card or plain styling, fills the texts, shows a claimed-progress bar for
 * limited coupons not yet claimed, and shows either a claimed mark chosen by mode or a claim
 * button. The button's listener reads the CouponInfo stored as the view tag and sends card coupons
 * to useCoupon and all others to receiveCoupon. Both methods stop at the bind-phone screen when
 * the sub-account name is empty. Otherwise they run a request through TaskRunner, and on success
 * they change that same CouponInfo and call notifyDataSetChanged, so the next bind shows the
 * coupon as claimed.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.remote.task.NoticeAckTask;
import com.brivivia.sdk.data.remote.task.RuleUpdateTimeTask;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 功能：优惠券列表适配器
 */
public class CouponAdapter2 extends BaseRecyclerAdapter<CouponInfo, CouponAdapter2.CouponViewHolder> {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_THIRD = 2;

    /**
     * Taken from the parent in every onCreateViewHolder call, so it is null until the first row
     * has been created.
     */
    public Context context;

    /**
     * Picks which claimed mark a received row shows. With any value other than the three
     * constants, the received branch changes neither the action button nor the status icon.
     */
    public int mode = MODE_DEFAULT;

    public CouponAdapter2() {
    }

    public CouponAdapter2(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The row is inflated with the SDK application context rather than the parent's context.
        // The parent is still passed so that layout params are generated for it.
        return new CouponViewHolder(LayoutInflater.from(BtgoSdk.getAppContext()).inflate(ResourceUtil.LayoutRes.couponItem, parent, false));
    }

    /**
     * Claims a non-card coupon. It needs a bound sub-account: an empty name opens the
     * phone-binding screen and sends no request. On success the coupon keeps the server's update
     * time as its use-time text, and the received row then displays that text.
     */
    public void receiveCoupon(final CouponInfo coupon) {
        if (coupon == null) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getSubAccountName())) {
            JumpHelper.openBindPhone2();
            return;
        }
        TaskRunner.executeTask(new TaskRunner.Task<RuleUpdateTimeTask>() {
            @Override
            public RuleUpdateTimeTask call() {
                // The coupon's type2 and rule id identify what is being claimed. The returned task
                // object carries the success flag, the message and the update time.
                return new RuleUpdateTimeTask().request(coupon.getType2(), coupon.getRuleId());
            }
        }, new TaskRunner.TaskCallback<RuleUpdateTimeTask>() {
            @Override
            public void onResult(RuleUpdateTimeTask result) {
                if (result.isSuccess()) {
                    coupon.setUseTimeStr(result.getUpdateTime());
                    coupon.setIsReceived(1);
                    // The adapter does not track the coupon's position, so every row is rebound.
                    notifyDataSetChanged();
                    SdkEvents.onCouponGet();
                    // 领取成功，通知刷新个人信息
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
                }
                // Runs for both outcomes, so the user sees the server message whether or not the
                // claim succeeded.
                ToastUtil.showToast(result.getMessage());
            }
        });
    }

    @Override
    public String getItemId(CouponInfo data) {
        // Row identity is the coupon id. Null data falls back to the base adapter's id.
        return data != null ? data.getCouponId() : super.getItemId(data);
    }


    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CouponInfo dataItem = getDataAtIndex(position);
        // getIsCardCoupon equal to 1 selects card artwork for both the row and its button. Every
        // other value gets the plain coupon artwork.
        if (dataItem.getIsCardCoupon() == 1) {
            holder.container.setBackgroundResource(ResourceUtil.DrawableRes.cardCouponBackground);
            holder.actionButton.setBackgroundResource(ResourceUtil.DrawableRes.cardCouponButton);
        } else {
            holder.container.setBackgroundResource(ResourceUtil.DrawableRes.couponBackground);
            holder.actionButton.setBackgroundResource(ResourceUtil.DrawableRes.couponButton);
        }

        // When type2 parses to 11, the limit line is replaced by the tip text and an info icon
        // that opens the coupon's description. Other rows clear that listener, because a recycled
        // holder may still carry it.
        if (!TextUtils.isEmpty(dataItem.getType2()) && Integer.parseInt(dataItem.getType2()) == 11) {
            holder.validText.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.useButton.setTag(dataItem);
            holder.useButton.setOnClickListener(useClickListener);
        } else {
            holder.validText.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.GONE);
            holder.useButton.setOnClickListener(null);
        }

        holder.titleText.setText(dataItem.getValueText());
        // 满XX可用
        holder.validText.setText(String.format("满%s可用", dataItem.getLimitValueText()));
        holder.descText.setText(dataItem.getContent());
        // A null range is shown as an empty string, so the previous row's text does not remain.
        holder.conditionText.setText(dataItem.getRange() == null ? "" : dataItem.getRange());
        // 限量券显示已抢进度
        if (dataItem.getCount() > 0 && dataItem.getIsReceived() == 0) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            // Share already taken, in whole percent using integer division. For example, count 200
            // and remainCount 50 give 150*100/200 = 75, shown as 已抢75%, while count 3 and
            // remainCount 2 give 33. The count > 0 check keeps the divisor non-zero.
            int percent = (dataItem.getCount() - dataItem.getRemainCount()) * 100 / dataItem.getCount();
            holder.progressBar.setProgress(percent);
            holder.progressText.setText(String.format("已抢%s%%", percent));
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }
        // 类型为4时显示角标
        if (TextUtils.equals(dataItem.getType2(), "4")) {
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }
        // 领取信息
        if (dataItem.getIsReceived() == 1) {
            // Claimed rows show the use-time text, which receiveCoupon fills from the server's
            // update time.
            holder.actionLabel.setText(dataItem.getUseTimeStr());
            switch (mode) {
                case MODE_THIRD:
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceUtil.DrawableRes.receivedMarkThird);
                    break;
                case MODE_ALT:
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceUtil.DrawableRes.receivedMarkAlt);
                    break;
                case MODE_DEFAULT:
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ResourceUtil.DrawableRes.receivedMarkDefault);
                    break;
                default:
                    break;
            }
        } else {
            // Unclaimed rows show the claim button and hide the claimed mark, whatever the mode.
            holder.statusIcon.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            // Card coupons show their use-time text even before they are claimed. Plain coupons
            // show getTime instead.
            if (dataItem.getIsCardCoupon() == 1) {
                holder.actionLabel.setText(dataItem.getUseTimeStr());
            } else {
                holder.actionLabel.setText(dataItem.getTime());
            }
            holder.actionButton.setText("立即领取");
            // The tag carries the bound coupon to receiveClickListener, which reads it back on
            // click.
            holder.actionButton.setTag(dataItem);
            holder.actionButton.setOnClickListener(receiveClickListener);
        }
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView stateIcon;
        public TextView labelView;
        public TextView titleText;
        public TextView validText;
        public ProgressBar progressBar;
        public TextView progressText;
        public RelativeLayout progressLayout;
        public TextView descText;
        public TextView conditionText;
        public TextView actionLabel;
        public AlphaButton actionButton;
        public ImageView statusIcon;
        public ImageView useButton;
        public TextView tipText;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceUtil.IdRes.couponContainer);
            stateIcon = itemView.findViewById(ResourceUtil.IdRes.typeTag);
            statusIcon = itemView.findViewById(ResourceUtil.IdRes.statusIcon);
            labelView = itemView.findViewById(ResourceUtil.IdRes.couponLabel);
            titleText = itemView.findViewById(ResourceUtil.IdRes.couponTitle);
            validText = itemView.findViewById(ResourceUtil.IdRes.limitText);
            progressBar = itemView.findViewById(ResourceUtil.IdRes.progressBar);
            progressText = itemView.findViewById(ResourceUtil.IdRes.progressText);
            progressLayout = itemView.findViewById(ResourceUtil.IdRes.progressLayout);
            descText = itemView.findViewById(ResourceUtil.IdRes.descText);
            conditionText = itemView.findViewById(ResourceUtil.IdRes.rangeText);
            actionLabel = itemView.findViewById(ResourceUtil.IdRes.timeText);
            actionButton = itemView.findViewById(ResourceUtil.IdRes.actionButton);
            tipText = itemView.findViewById(ResourceUtil.IdRes.tipText);
            useButton = itemView.findViewById(ResourceUtil.IdRes.infoIcon);
        }
    }

    /**
     * One instance is shared by all claim buttons, and the coupon comes from the view tag set in
     * onBindViewHolder. A card coupon (getIsCardCoupon 1) goes to useCoupon, and any other coupon
     * goes to receiveCoupon.
     */
    public View.OnClickListener receiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CouponInfo info = (CouponInfo) v.getTag();
            if (info != null) {
                if (info.getIsCardCoupon() == 1) {
                    useCoupon(info);
                } else {
                    receiveCoupon(info);
                }
            }
        }
    };

    /**
     * Handles card coupons with the same bind-phone precondition as receiveCoupon. When
     * getIsBbuyCard is not 1, it only dispatches a jump of type 97 and changes no state. Otherwise
     * it sends NoticeAckTask; on success it marks the coupon received and rebinds the list, and it
     * shows a toast only on failure.
     */
    public void useCoupon(final CouponInfo coupon) {
        if (coupon == null) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getSubAccountName())) {
            JumpHelper.openBindPhone2();
            return;
        }
        if (coupon.getIsBbuyCard() != 1) {
            JumpInfo info = new JumpInfo();
            info.setType(97);
            JumpHelper.dispatchJump(info);
        } else {
            TaskRunner.executeTask(new TaskRunner.Task<NoticeAckTask>() {
                @Override
                public NoticeAckTask call() {
                    return new NoticeAckTask().request();
                }
            }, new TaskRunner.TaskCallback<NoticeAckTask>() {
                @Override
                public void onResult(NoticeAckTask result) {
                    if (result.isSuccess()) {
                        coupon.setIsReceived(1);
                        notifyDataSetChanged();
                        SdkEvents.onCouponGet();
                    } else {
                        ToastUtil.showToast(result.getMessage());
                    }
                }
            });
        }
    }
    /**
     * Set on the info icon of rows whose type2 is 11. It shows the coupon's title and description
     * in an HtmlMessageDialog flagged as HTML, hosted by the activity that ActivityHolder reports
     * as current rather than by the adapter's context.
     */
    public View.OnClickListener useClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponInfo info = (CouponInfo) v.getTag();
            if (info != null) {
                Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(currentActivity
                        , info.getDesc());
                htmlMessageDialog.setHtml(true);
                htmlMessageDialog.setTitle(info.getTitle());
                htmlMessageDialog.show();
            }
        }
    };
}
