/*
 * Loads the personal message list in pages of ten through MessageLoader and also fetches the
 * system message state. The state is requested with the stored last system message time, after a
 * refresh or after a load-more whose result code is 1. It arrives on the bus topic registered in
 * the constructor and goes to the view. Login and logout broadcasts restart the list through
 * refresh().
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.loader.MessageLoader;

import java.util.ArrayList;

/**
 * <p>消息逻辑
 */
public class MessagePresenter2 extends BaseListPresenter<MessagePresenter2.MessageView, MessageInfo> {

	public MessagePresenter2(MessageView view) {
		super(view);
		// Registers for the topic that onBusCall handles below, where the system message state or
		// an error text comes back.
		MyNetBus.registerUI(this, "BUS_GET_PERSONAL_MSG_HEADER");
	}

	@Override
	public void fetchData(String target, int lastVisitId, String key) {
		MessageLoader.notifyPersonalMsgs(target, MessageLoader.TYPE_PERSONAL, lastVisitId, key, 10);
	}

	/**
	 * 重新登录之后 或者 下拉刷新
	 */
	public final void loadMessages() {
		// The time kept in AppSettingPreferences is passed so the loader can report state relative
		// to it.
		final long lastSysMsgTime = AppSettingPreferences.getInstance().getSystemMsgLastTime();
		MessageLoader.notifySysMsgState(lastSysMsgTime);
	}

	@Override
	public void handleBroadcast(Context context, Intent intent) {
		super.handleBroadcast(context, intent);
		final String action = intent.getAction();
		// 登录成功或退出登录
		if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action)
				|| TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) {
			// Either account change makes the current list stale, so the whole list is reloaded.
			refresh();
		}
	}

	@Override
	public void onBusCall(String method, Object... args) {
		super.onBusCall(method, args);
		// 刷新或者加载更多
		if (loadTarget.equals(method)) {
			// For load-more, args[1] holds a result code: args {x, 1} reloads the system state,
			// while {x, 0} or a non-Integer does nothing.
			if (args != null && args.length > 1) {
				Object object = args[1];
				if (object instanceof Integer) {
					int code = (int) (object);
					if (code == 1) {
						loadMessages();
					}
				}
			}
		} else if (refreshTarget.equals(method)) {
			loadMessages();
		}
		// This is checked on its own, not as else-if: a String is shown as a toast, a
		// SysMsgStateInfo or null is passed to the view, and any other type is ignored.
		if ("BUS_GET_PERSONAL_MSG_HEADER".equals(method) && args != null && args.length > 0) {
			Object object = args[0];
			if (object instanceof String) {
				showToast((String) object);
			} else {
				if (object instanceof SysMsgStateInfo) {
					mView.onSysMsgState((SysMsgStateInfo) object);
				}
				if (object == null) {
					mView.onSysMsgState(null);
				}
			}
		}
	}

	@Override
	public void setupActions(ArrayList<String> actions) {
		super.setupActions(actions);
		actions.add(SDKActions.LOGIN_SUCCESS);
		actions.add(SDKActions.LOGOUT_SUCCESS);
	}

	/* 消息接口 */
	public interface MessageView extends ListView<MessageInfo> {
		void onSysMsgState(SysMsgStateInfo data);
	}


}
