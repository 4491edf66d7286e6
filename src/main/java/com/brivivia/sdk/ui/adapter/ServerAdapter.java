/*
 * Binds servers into rows split into opened and upcoming sections by comparing each server's open
 * time with a current time set by the caller. The caller sets currentTime and appInfo before
 * binding. onCreateViewHolder captures the Context that onBindViewHolder later uses for colors.
 * Each row uses its own open state and its predecessor's to decide whether to show a section
 * header. It then styles the name, time and notify button by that state and hands the server, time
 * and app info to the notify button.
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

public class ServerAdapter extends BaseRecyclerAdapter<ServerInfo, ServerAdapter.ServerViewHolder> {
    public AppInfo appInfo;
    public Context context;
    /**
     * Formats open times as month-day hour:minute with no year, in the default time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Epoch milliseconds that open times are compared against. While it stays 0, only servers with
     * an open time of 0 or less count as opened.
     */
    public long currentTime = 0;

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        public View dividerView;
        public LinearLayout headerLayout;
        public TextView headerTitle;
        public ImageView headerIcon;
        public TextView headerHint;
        public TextView serverName;
        public TextView serverTime;
        public AffairsNotifyButton notifyButton;
        public View bottomLine;

        public ServerViewHolder(View view) {
            super(view);
            this.dividerView = view.findViewById(ResourceUtil.IdRes.serverDivider);
            this.headerLayout = (LinearLayout) view.findViewById(ResourceUtil.IdRes.serverHeaderLayout);
            this.headerTitle = (TextView) view.findViewById(ResourceUtil.IdRes.serverHeaderTitle);
            this.headerIcon = (ImageView) view.findViewById(ResourceUtil.IdRes.serverHeaderIcon);
            this.headerHint = (TextView) view.findViewById(ResourceUtil.IdRes.serverHeaderHint);
            this.serverName = (TextView) view.findViewById(ResourceUtil.IdRes.serverName);
            this.serverTime = (TextView) view.findViewById(ResourceUtil.IdRes.serverTime);
            this.notifyButton = (AffairsNotifyButton) view.findViewById(ResourceUtil.IdRes.notifyButton);
            this.bottomLine = view.findViewById(ResourceUtil.IdRes.bottomLine);
        }
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for the color lookups in onBindViewHolder, so binding relies on a holder having
        // been created first.
        this.context = viewGroup.getContext();
        return new ServerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.LayoutRes.serverListItem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ServerViewHolder serverViewHolder, int i) {
        super.onBindViewHolder(serverViewHolder, i);
        ServerInfo dataAtIndex = getDataAtIndex(i);
        if (dataAtIndex != null) {
            boolean previousOpened = true;
            // A server counts as opened when its open time is at or before currentTime, with
            // equality counting as opened.
            boolean isOpened = dataAtIndex.getOpenTimeMillis() <= this.currentTime;
            // The first row always shows its header and never the divider.
            if (i == 0) {
                serverViewHolder.dividerView.setVisibility(8);
                serverViewHolder.headerLayout.setVisibility(0);
            } else {
                // Example with currentTime 1000 and open times 500, 800, 1200: row 1 matches row
                // 0, so its divider and header stay gone. Row 2 differs from row 1, so both
                // appear.
                if (getDataAtIndex(i - 1).getOpenTimeMillis() > this.currentTime) {
                    previousOpened = false;
                }
                // Show the section header where the list switches between opened and upcoming servers
                serverViewHolder.dividerView.setVisibility(isOpened != previousOpened ? 0 : 8);
                serverViewHolder.headerLayout.setVisibility(serverViewHolder.dividerView.getVisibility());
            }
            serverViewHolder.headerTitle.setText(isOpened ? "已开服" : "即将开服");
            // The hint and icon appear only for upcoming servers.
            serverViewHolder.headerHint.setVisibility(isOpened ? 8 : 0);
            serverViewHolder.headerIcon.setVisibility(serverViewHolder.headerHint.getVisibility());
            serverViewHolder.serverName.setTextColor(this.context.getResources().getColor(isOpened ? ResourceUtil.ColorRes.serverOpenedText : ResourceUtil.ColorRes.serverUpcomingText));
            serverViewHolder.serverTime.setTextColor(this.context.getResources().getColor(isOpened ? ResourceUtil.ColorRes.serverOpenedText : ResourceUtil.ColorRes.serverUpcomingText));
            // Opened rows make the button INVISIBLE (4) rather than GONE, so it keeps its space
            // and the row layout does not shift.
            serverViewHolder.notifyButton.setVisibility(isOpened ? 4 : 0);
            serverViewHolder.serverName.setText(dataAtIndex.getServerName());
            serverViewHolder.serverTime.setText(this.dateFormat.format(dataAtIndex.getOpenTimeMillis()));
            serverViewHolder.notifyButton.setData(dataAtIndex, this.currentTime, this.appInfo);
            serverViewHolder.notifyButton.refreshState();
        }
    }
}
