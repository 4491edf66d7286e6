/*
 * Inflates one row layout per MessageInfo and fills title, content, time and an optional jump
 * link. The link's click handler is supplied by the page, and the row's JumpInfo travels with it
 * as the view tag. Entries come from the base adapter through getDataAtIndex.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息列表：标题、时间、内容；带跳转的消息显示“查看详情”，点击时把 JumpInfo 作为 tag 交给页面的监听。
 */
public class MessageListAdapter extends BaseRecyclerAdapter<MessageInfo, MessageListAdapter.MessageViewHolder> {
    /**
     * One listener is shared by every row, so the handler has to read the JumpInfo from the
     * clicked view's getTag to know which message was tapped.
     */
    public final View.OnClickListener jumpClickListener;
    /**
     * One formatter per adapter, using the default locale and time zone. The pattern yields minute
     * precision, with no seconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageListAdapter(View.OnClickListener jumpClickListener) {
        this.jumpClickListener = jumpClickListener;
    }

    /**
     * onCreateViewHolder inflates whatever id this returns, so the layout must contain the four
     * ids MessageViewHolder looks up.
     */
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.ppxItemPersonalMsg;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // The base bind runs first. A null entry then returns early without touching the row's
        // views.
        super.onBindViewHolder(holder, position);
        MessageInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        holder.titleText.setText(info.getTitle());
        // The next line multiplies the time by 1000L so the arithmetic is done in long, giving
        // milliseconds for Date. For example, 90 becomes 90000 ms. A zero or negative time shows
        // an empty string.
        holder.contentText.setText(info.getContent());
        // 服务端时间为秒
        holder.timeText.setText(info.getTime() > 0 ? dateFormat.format(new Date(info.getTime() * 1000L)) : "");
        // Both branches set visibility because holders are recycled. Without GONE, a reused row
        // would still show a previous message's link. In the hidden case the old tag and listener
        // stay but cannot be clicked.
        if (info.getJumpInfo() != null) {
            holder.jumpText.setVisibility(View.VISIBLE);
            holder.jumpText.setTag(info.getJumpInfo());
            holder.jumpText.setOnClickListener(jumpClickListener);
        } else {
            holder.jumpText.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the four text views once per inflated row, so binds do no view lookups.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;
        public TextView jumpText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            timeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTime);
            contentText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleDesc);
            // The jump link is the view with id ppxTvTitleType.
            jumpText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleType);
        }
    }
}
