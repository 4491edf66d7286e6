/*
 * A server-opening reminder button that toggles a calendar event titled from the game and server
 * names. refreshState works out whether the server has already opened and whether a matching event
 * exists, then sets text, colour, enabled state and icon. Clicks add or remove the event, asking
 * for calendar permission first, and every change is broadcast so all attached instances refresh
 * through their receivers. setData must be called before refreshState or clicks do anything.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.helper.PermissionManager;
import com.brivivia.sdk.common.utils.CalendarHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * 开服通知
 */
public class AffairsNotifyButton extends AlphaButton implements View.OnClickListener {
    public static final int REMIND_STATE_NONE = 0;
    public static final int REMIND_STATE_SET = 1;
    public static final int REMIND_STATE_OPENED = 2;

    public Context context;
    public BaseBroadcastReceiver stateReceiver;
    public boolean showLeftDrawable;
    public Drawable remindDrawable, setDrawable;

    public ServerInfo serverInfo;
    public AppInfo appInfo;
    public long serverStartTime;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Throws on any outside listener, because the constructor installs this view as its own
        // click handler through super.
        throw new RuntimeException("已经设置了click事件.");
    }

    public AffairsNotifyButton(Context context) {
        this(context, null);
    }

    public AffairsNotifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        super.setOnClickListener(this);

        remindDrawable = getResources().getDrawable(ResourceUtil.DrawableRes.ic_affairs_notify_remind);
        setDrawable = getResources().getDrawable(ResourceUtil.DrawableRes.ic_affairs_notify_set);
    }

    public void setData(ServerInfo serverInfo, long serverTime, AppInfo appInfo) {
        this.serverInfo = serverInfo;
        this.serverStartTime = serverTime;
        this.appInfo = appInfo;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only once while attached; onDetachedFromWindow unregisters and nulls it so a
        // later attach registers again.
        if (stateReceiver == null) {
            stateReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (TextUtils.equals(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE, intent.getAction())) {
                        AffairsNotifyButton.this.refreshState();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE);
            BroadcastUtil.registerReceiver(stateReceiver, filter);
        }
    }

    public void refreshState() {
        if (appInfo == null || serverInfo == null) return; // 服务器没有返回的情况不显示

        // Started when the open time is at or before the given server time, e.g. open at 1000 with
        // server time 1200 counts as opened.
        boolean state_serverStart = serverInfo.getOpenTimeMillis() <= serverStartTime;
        boolean state_reminded = false;
        // The calendar is queried only before opening and with permission; otherwise the state
        // stays not reminded.
        if (!state_serverStart && PermissionManager.hasPermissions(PermissionManager.CALENDAR_PERMISSIONS)) {
            state_reminded = CalendarHelper.hasEventWithTitle(context,
                    buildReminderText(appInfo, serverInfo));
        }
        if (SdkUtil.isFromApp()) {
            int fontColor = context.getResources().getColor(state_serverStart || state_reminded
                    ? ResourceUtil.ColorRes.affairs_notify_text_done : ResourceUtil.ColorRes.affairs_notify_text_normal);
            setTextColor(fontColor);
            setBackgroundResource(ResourceUtil.DrawableRes.affairs_notify_button_bg);
        }
        // Opened servers show "已开服" disabled; otherwise "已设置" when an event exists, else "提醒".
        setEnabled(!state_serverStart);//已开服：不可点，否则可点
        setText(state_serverStart ? "已开服" : state_reminded ? "已设置" : "提醒");
        if (showLeftDrawable) {
            setLeftDrawable(state_serverStart ? null : state_reminded ? setDrawable : remindDrawable);
        }
    }

    public void setShowLeftDrawable(boolean showLeftDrawable) {
        this.showLeftDrawable = showLeftDrawable;
    }

    @Override
    public void onClick(View v) {
        if (appInfo == null || serverInfo == null) return;

        PermissionManager.getInstance();
        // 获取权限
        if (!PermissionManager.hasPermissions(PermissionManager.CALENDAR_PERMISSIONS)) {
            // On grant it only broadcasts a refresh, so the user has to click again to set the
            // reminder.
            PermissionManager.getInstance().requestCalendarPermission(new PermissionManager.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        broadcastStateChange();
                        ToastUtil.show("获取权限成功，请重新操作");
                    } else {
                        // 获取权限失败
                        ToastUtil.show("未得到相关权限，无法添加日程信息！");
                    }
                }
            });
            // Shown right after the request is made, before the permission result arrives, and the
            // click then ends.
            ToastUtil.show("请先授予APP设置日历行程事件的权限");
            return;
        }

        try {
            // 已授权，添加到日程
            String titleText = buildReminderText(appInfo, serverInfo);
            // Events are matched by title, so the same game and server name always toggle the same
            // event; an existing one is deleted, otherwise one is added at the open time with a
            // 10-minute lead.
            boolean state_reminded = CalendarHelper.hasEventWithTitle(context, titleText);
            if (state_reminded) {
                // 移除提醒
                CalendarHelper.deleteEventsByTitle(context, titleText);
                ToastUtil.show("已取消该开服提醒");
            } else {
                // 设置提醒
                CalendarHelper.addEvent(context,
                        titleText, titleText,
                        serverInfo.getOpenTimeMillis(),
                        10);// 提前10分钟提醒
                ToastUtil.show("已设置提醒，开服前10分钟提醒您。");
            }
            // Notifies every attached instance, including this one, to rerun refreshState.
            broadcastStateChange();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void broadcastStateChange() {
        Intent intent = new Intent(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE);
        // appInfo must be non-null here; both callers sit behind onClick's null guard.
        intent.putExtra("appId", appInfo.getAppId());
        BroadcastUtil.sendBroadcast(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (stateReceiver != null) {
            BroadcastUtil.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    private void setLeftDrawable(final Drawable drawable) {
        if (drawable == null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // Posted so getWidth and the set text are current after layout.
        post(new Runnable() {
            @Override
            public void run() {
                String content = getText().toString();
                Rect rect = new Rect();
                Paint paint = new Paint();
                paint.setTextSize(getTextSize());
                paint.getTextBounds(content, 0, content.length(), rect);
                int strWidth = rect.width();
                int newHei = (int) getTextSize() + SdkUtils.dpToPx(2);
                // Scales the icon to text size plus 2dp high, keeping its aspect ratio; e.g.
                // height 34px with a 20x20 intrinsic drawable gives width 34px.
                int newWidth = newHei * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // Centres text plus icon, then shifts 3dp left; with width 200, text 60 and icon
                // 34, (200-60-34)/2 = 53 before the shift.
                int left = (getWidth() - strWidth - newWidth) / 2 - SdkUtils.dpToPx(3);
                drawable.setBounds(left, 0, left + newWidth, newHei);
                setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    public static String buildReminderText(AppInfo appInfo, ServerInfo serverInfo) {
        // Returns an empty title when either object is missing.
        if (appInfo == null || serverInfo == null) return "";
        return "《" + appInfo.getGameTitle() + "》" + serverInfo.getServerName() + "在10分钟后开服啦～";
    }
}
