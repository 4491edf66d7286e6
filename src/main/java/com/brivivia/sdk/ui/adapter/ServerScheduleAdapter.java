/*
 * Renders a server-opening timeline: each row shows a server's name, its opening time and whether
 * it has opened relative to the time given to setCurrentTime. Rows fall into runs of opened and
 * upcoming servers. The top line and status header appear only at the first row of each run.
 * Upcoming rows also show a label, an icon and a notify button, which is fed the server, the time
 * and the app info. currentTime starts at 0, so until setCurrentTime is called, every server with
 * a positive open time counts as upcoming.
 */
package com.brivivia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.button.AffairsNotifyButton;

import java.text.SimpleDateFormat;

public class ServerScheduleAdapter extends BaseRecyclerAdapter<ServerInfo, ServerScheduleAdapter.ServerViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder and used during binding to resolve colors, so
     * binding relies on a view holder having been created first.
     */
    public Context context;
    /**
     * Reference time in milliseconds compared against each server's open time; a server opening
     * exactly at this time counts as opened.
     */
    public long currentTime;
    /**
     * Formats open times as month-day hour:minute in the default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public AppInfo appInfo;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.serverScheduleItem, parent, false));
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ServerInfo data = getDataAtIndex(position);
        boolean start = false;
        if (data != null) {
            // A server is opened when its open time is not after currentTime.
            start = data.getOpenTimeMillis() <= currentTime;
            if (position == 0) {
                ServerViewHolder.getTopLine(holder).setVisibility(View.VISIBLE);
            } else {
                // The top line shows only where the opened state changes from the previous row;
                // with two opened servers followed by three upcoming ones, it shows at rows 0 and
                // 2.
                boolean prevStart = getDataAtIndex(position - 1).getOpenTimeMillis() <= currentTime;
                ServerViewHolder.getTopLine(holder).setVisibility(start != prevStart ? View.VISIBLE : View.GONE);
            }
            // The bottom line hides where the next row's state differs, ending the run; the last
            // row's bottom line is not set here and keeps whatever visibility its layout or an
            // earlier binding left.
            if (position < getItemCount() - 1) {
                boolean nextStart = getDataAtIndex(position + 1).getOpenTimeMillis() <= currentTime;
                ServerViewHolder.getBottomLine(holder).setVisibility(start != nextStart ? View.GONE : View.VISIBLE);
            }
            // The status header copies the top line's visibility, so it appears only at the start
            // of a run.
            ServerViewHolder.getContainer(holder).setVisibility(ServerViewHolder.getTopLine(holder).getVisibility());
            ServerViewHolder.getStatusText(holder).setText(start ? "已开服" : "即将开服");
            ServerViewHolder.getOpenLabel(holder).setVisibility(start ? View.GONE : View.VISIBLE);
            ServerViewHolder.getIconView(holder).setVisibility(ServerViewHolder.getOpenLabel(holder).getVisibility());
            ServerViewHolder.getNameText(holder).setTextColor(context.getResources().getColor(start ? ResourceUtil.ColorRes.openedServerText : ResourceUtil.ColorRes.upcomingServerText));
            ServerViewHolder.getTimeText(holder).setTextColor(context.getResources().getColor(start ? ResourceUtil.ColorRes.openedServerText : ResourceUtil.ColorRes.upcomingServerText));
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the row layout
            // does not shift between opened and upcoming rows.
            ServerViewHolder.getNotifyButton(holder).setVisibility(start ? View.INVISIBLE : View.VISIBLE);
            ServerViewHolder.getNameText(holder).setText(data.getServerName());
            ServerViewHolder.getTimeText(holder).setText(dateFormat.format(data.getOpenTimeMillis()));
            // The button gets its data before refreshState, so its state is computed from this
            // row's server.
            ServerViewHolder.getNotifyButton(holder).setData(data, currentTime, appInfo);
            ServerViewHolder.getNotifyButton(holder).refreshState();
        }
    }

    /**
     * Holds each row's views, looked up once per inflated item; the static getters expose them to
     * binding.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public View bottomLine;
        public LinearLayout container;
        public TextView statusText;
        public TextView openLabel;
        public ImageView iconView;
        public TextView nameText;
        public TextView timeText;
        public AffairsNotifyButton notifyButton;

        public ServerViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(ResourceUtil.IdRes.serverTopLine);
            container = itemView.findViewById(ResourceUtil.IdRes.serverStatusContainer);
            statusText = itemView.findViewById(ResourceUtil.IdRes.serverStatusText);
            iconView = itemView.findViewById(ResourceUtil.IdRes.serverStatusIcon);
            openLabel = itemView.findViewById(ResourceUtil.IdRes.serverOpenLabel);
            nameText = itemView.findViewById(ResourceUtil.IdRes.serverName);
            timeText = itemView.findViewById(ResourceUtil.IdRes.serverOpenTime);
            notifyButton = itemView.findViewById(ResourceUtil.IdRes.serverNotifyButton);
            bottomLine = itemView.findViewById(ResourceUtil.IdRes.serverBottomLine);
        }

        public static View getTopLine(ServerViewHolder holder) {
            return holder.topLine;
        }

        public static View getBottomLine(ServerViewHolder holder) {
            return holder.bottomLine;
        }

        public static LinearLayout getContainer(ServerViewHolder holder) {
            return holder.container;
        }

        public static TextView getStatusText(ServerViewHolder holder) {
            return holder.statusText;
        }

        public static TextView getOpenLabel(ServerViewHolder holder) {
            return holder.openLabel;
        }

        public static ImageView getIconView(ServerViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getNameText(ServerViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getTimeText(ServerViewHolder holder) {
            return holder.timeText;
        }

        public static AffairsNotifyButton getNotifyButton(ServerViewHolder holder) {
            return holder.notifyButton;
        }
    }
}
