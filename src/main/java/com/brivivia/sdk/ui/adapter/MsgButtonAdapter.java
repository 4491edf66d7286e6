/*
 * Binds MsgButtonInfo items into a run of text buttons whose text is parsed as HTML. The last row
 * gets its own background drawable, and every other row gets the regular one. Rows whose item has
 * a JumpInfo carry it as the text view's tag and share the click listener passed to the
 * constructor, so that listener can read which jump was tapped.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgButtonInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class MsgButtonAdapter extends BaseRecyclerAdapter<MsgButtonInfo, MsgButtonAdapter.MsgButtonViewHolder> {

    /**
     * Cached from the parent's context on the first row creation; that context must be an Activity
     * for the cast to succeed.
     */
    public Activity activity;
    public View.OnClickListener clickListener;

    public MsgButtonAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MsgButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (activity == null) {
            activity = (Activity) parent.getContext();
        }
        return new MsgButtonViewHolder(LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.msgButtonItem, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgButtonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position is compared with getItemCount() - 1 on each bind; with three items,
        // position 2 gets msgButtonLastBg and positions 0 and 1 get msgButtonBg. Because the
        // choice is made at bind time, a row keeps its background until it is bound again.
        MsgButtonViewHolder.getContentText(holder).setBackgroundResource(position == getItemCount() - 1 ? ResourceUtil.DrawableRes.msgButtonLastBg : ResourceUtil.DrawableRes.msgButtonBg);
        MsgButtonInfo msgButtonInfo = getDataAtIndex(position);
        MsgButtonViewHolder.getContentText(holder).setText(Html.fromHtml(msgButtonInfo.getText()));
        JumpInfo jumpInfo = msgButtonInfo.getJumpInfo();
        // A missing jump clears any tag and listener left from
        // recycling.
        if (jumpInfo != null) {
            MsgButtonViewHolder.getContentText(holder).setTag(jumpInfo);
            MsgButtonViewHolder.getContentText(holder).setOnClickListener(clickListener);
        } else {
            MsgButtonViewHolder.getContentText(holder).setTag(null);
            MsgButtonViewHolder.getContentText(holder).setOnClickListener(null);
        }
    }

    public static class MsgButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;

        public MsgButtonViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceUtil.IdRes.msgButtonContent);
        }

        public static TextView getContentText(MsgButtonViewHolder holder) {
            return holder.contentText;
        }
    }
}
