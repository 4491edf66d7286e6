/*
 * Shows upcoming game server openings as tips. A bus result delivers the server list, and
 * pickNextServer chooses the nearest future opening not yet shown and builds tipText; showTip
 * hands it to the view subject to a preference check that force bypasses. After the first
 * non-empty list, a background poll runs every five seconds, clearing the tip once its time passes
 * and posting WHAT_SHOW_TIP within ten minutes of the opening. The UI handler forces the tip
 * shown, records the server name and clears it, while shownServer blocks new picks until
 * BUS_CLOSE_SERVER_INFO resets it.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.loader.OpenServerLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 管理服务器提示拉取、逻辑、展示的类
 */

public class ServerTipsPresenter extends BaseWorkerPresenter<ServerTipsPresenter.ServerTipsView> {

    public static final String TAG = "FloatServerTipsPresenter";

    public interface ServerTipsView {
        void onTipShown(String tip, boolean allowToSave);

        void onServerInfoCleared();
    }

    public List<ServerInfo> serverList;
    /**
     * The server the poll watches; cleared by clearTip.
     */
    public ServerInfo nextServer;
    /**
     * Set together with nextServer but not cleared by clearTip, so it keeps pickNextServer from
     * choosing again until the close event.
     */
    public ServerInfo shownServer;
    /**
     * Names already tipped; matching is by name, so entries sharing a name are all skipped once
     * one is shown.
     */
    public List<String> shownServerNames = new ArrayList<>();
    public String tipText;


    public static final String BUS_CLOSE_SERVER_INFO = "BUS_CLOSE_SERVER_INFO";

    /**
     * Formats the open time as month, day, hour and minute in the default locale and time zone.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * When true, showTip ignores the preference check.
     */
    public static final boolean ALWAYS_SHOW = false;

    public static final long POLL_INTERVAL_MS = 1000 * 5L; // 5s检查一次

    /**
     * The tip is posted once the opening is 1000 * 60 * 10 = 600,000 ms or less away.
     */
    public static final long ALERT_WINDOW_MS = 1000 * 60 * 10L; // 10分钟

    public static final int WHAT_POLL = 0x11;
    public static final int WHAT_SHOW_TIP = 0x22;

    private boolean pollStarted;

    public ServerTipsPresenter(ServerTipsView mView) {
        super(mView);
        shownServerNames = new ArrayList<>();
        MyNetBus.registerUI(this, "BUS_GET_GAME_OPEN_SERVER_LIST");
        MyNetBus.registerUI(this, BUS_CLOSE_SERVER_INFO);
    }

    /**
     * 拉取全部的开服信息
     */
    public void fetchAllServers() {
        // When ChannelHelper.isYyChannel is true nothing is loaded, so no tip or poll ever starts.
        boolean isYYB = ChannelHelper.isYyChannel();
        if (isYYB) {
            return;
        }
        logDebug("开始获取全部的开服信息");
        OpenServerLoader.loadOpenServerList();
    }

    public final void clearTip() {
        tipText = "";
        nextServer = null;
    }

    /**
     * 取下一条内容
     */
    public final void pickNextServer() {
        // An empty or missing list clears the tip but leaves shownServer as it is.
        if (serverList == null || serverList.size() == 0) {
            clearTip();
            return;
        }
        // Even after clearTip, no new pick happens while this is set; only BUS_CLOSE_SERVER_INFO
        // clears it.
        if (shownServer != null) {
            logDebug("当前还有数据显示，不需要更新");
            return;
        }
        long current = System.currentTimeMillis();
        long minInterval = Long.MAX_VALUE;
        ServerInfo closest = null;
        // Linear scan for the smallest positive gap, skipping nulls, shown names and openings at
        // or before now. E.g. at now 1,000 with openings 900, 5,000 and 3,000, it picks 3,000 (gap
        // 2,000); on equal gaps the earlier entry wins because >= skips ties.
        for (int i = 0; i < serverList.size(); i++) {
            ServerInfo tmp = serverList.get(i);
            if (tmp == null) {
                continue;
            }
            long serverTimeStamp = tmp.getOpenTimeMillis();
            if (shownServerNames != null && shownServerNames.contains(tmp.getServerName())) {
                logDebug("该开服时间已经显示过，跳过 " + tmp.getServerName());
                continue;
            }
            if (serverTimeStamp <= current) {
                continue;
            }
            long interval = serverTimeStamp - current;
            if (interval >= minInterval) {
                continue;
            }
            closest = tmp;
            minInterval = interval;
        }

        // With no future unshown server, tipText and nextServer keep whatever values they had.
        if (closest != null) {
            tipText = closest.getServerName() + "将于" + timeFormat.format(new Date(closest.getOpenTimeMillis())) + "开启";
            this.nextServer = closest;
            shownServer = closest;
        }
    }

    /**
     * 真正提示了，就持久化
     */
    public final void showTip(boolean show, boolean force) {
        // The UI handler passes force true to bypass the preference; the bus path passes false, so
        // a fresh list shows the tip only when the preference allows.
        if (ALWAYS_SHOW || force || AppSettingPreferences.getInstance().shouldShowFloatWindowServerInfo()) {
            if (TextUtils.isEmpty(tipText)) {
                logDebug("没有要显示的开服信息");
                return;
            }
            if (mView != null) {
                logDebug("标记今天已经显示过，显示：" + tipText);
                // The reminder flag is set before the view call and only when a view exists, so
                // nothing is recorded without a view.
                AppSettingPreferences.getInstance().setSdkFloatWindowServerInfoReminderToday(true);
                // show reaches the view as allowToSave; both callers here pass true.
                mView.onTipShown(tipText, show);
            }
        } else {
            logDebug("今天已经显示过，无需显示");
        }
    }

    @Override
    public void onBusCall(String action, Object... params) {
        super.onBusCall(action, params);
        if ("BUS_GET_GAME_OPEN_SERVER_LIST".equals(action)) {
            ApiResponse result = ApiResultParser.parse(params);
            if (result != null && result.isSuccess()) {
                // An empty list is ignored and the previous serverList is kept.
                if (result.getData() != null && ((List) result.getData()).size() > 0) {
                    this.serverList = (List<ServerInfo>) result.getData();
                    // If a server is still marked shown, pickNextServer returns early, so a new
                    // list does not replace the current tip.
                    pickNextServer();
                    showTip(true, false);

                    // Only the first successful list with data starts the poll chain; the poll
                    // handler re-queues itself.
                    if (!pollStarted) {
                        pollStarted = true;
                        sendEmptyBackgroundMessageDelayed(WHAT_POLL, POLL_INTERVAL_MS);
                    }
                }
            }
        } else if (BUS_CLOSE_SERVER_INFO.equals(action)) {
            // Only unblocks picking; tipText and nextServer are left for the next poll.
            shownServer = null;
            if (mView != null) {
                mView.onServerInfoCleared();
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case WHAT_POLL: {
                // Re-queued before the checks, so the chain continues every five seconds whichever
                // branch runs; e.g. a poll at t queues the next for t + 5,000 ms.
                sendEmptyBackgroundMessageDelayed(WHAT_POLL, POLL_INTERVAL_MS);
                if (this.nextServer != null) {
                    // Gap in ms: negative means the opening has passed, 0 to 600,000 posts the
                    // tip, and anything larger waits; e.g. 300,000 posts WHAT_SHOW_TIP.
                    long interval = this.nextServer.getOpenTimeMillis() - System.currentTimeMillis();
                    logDebug("当前时间 " + System.currentTimeMillis() + " 开服时间 " + this.nextServer.getOpenTimeMillis() + " 间隔时间 " + interval);
                    if (interval < 0) {
                        logDebug("已经过了开服时间，取消文案 " + interval);
                        // Because shownServer is still set, the pickNextServer that follows
                        // returns early unless the close event has already arrived.
                        this.clearTip();
                        this.pickNextServer();
                    } else if (interval <= ALERT_WINDOW_MS) {
                        logDebug("10分钟内，显示开服时间 " + timeFormat.format(new Date(this.nextServer.getOpenTimeMillis())));
                        sendEmptyUiMessage(WHAT_SHOW_TIP);
                    } else {
                        logDebug("10分钟后，不显示开服时间");
                    }
                } else {
                    logDebug("重新获取最新开服信息");
                    pickNextServer();
                }
                break;
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case WHAT_SHOW_TIP: {
                // A second queued WHAT_SHOW_TIP finds nextServer cleared by the first and does
                // nothing.
                if (this.nextServer == null) {
                    break;
                }
                showTip(true, true);
                // The name is recorded so pickNextServer skips it; nothing is done when
                // nextServer is already cleared.
                shownServerNames.add(this.nextServer.getServerName());
                clearTip();
                break;
            }
        }
    }


    /**
     * Empty, so each debug call here only builds its string and discards it.
     */
    public static void logDebug(String message) {}
}
