/*
 * Sends one chat line as command 904, adding the current role's server and role fields when a role
 * session exists. When the reply arrives, the game_ban_chat flag is read from its body and written
 * to the current user through UserManager.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.statistic.thinking.event.RoleSessionManager;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ChatMessageTask extends JsonResponseHandler {
    public ChatMessageTask sendChatMessage(String message) throws Exception {
        ArrayList<HashMap<String, Object>> messageParams = new ArrayList<>();
        HashMap<String, Object> maps = new HashMap<>();
        // 发送消息 cmd就为904
        maps.put("cmd", 904);
        maps.put("content", message);

        // Without a current role the entry carries only cmd and content, and the server and role
        // keys are left out.
        RoleInfo roleInfo = RoleSessionManager.getCurrentRole();
        if (roleInfo != null) {
            maps.put("serverid", roleInfo.getServerId());
            maps.put("servername", roleInfo.getServerName());
            maps.put("role", roleInfo.getRoleId());
            maps.put("rolename", roleInfo.getRoleName());
        }

        messageParams.add(maps);
        send(new ChatMessageRequest(), messageParams);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        if (cmd == ApiCmd.CHAT_MESSAGE) {
            // Success is set before the body is parsed, so a 904 reply with an empty or malformed
            // body still counts as success.
            setSuccess(true);
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    // A missing key reads as 0.
                    int gameBanChat = jsonObj.optInt("game_ban_chat", 0);
                    UserInfo userInfo = UserManager.getCurrentUser();
                    // The fetched user is changed in place and then set back, so UserManager holds
                    // the updated ban flag.
                    userInfo.setGameBanChat(gameBanChat);
                    UserManager.setCurrentUser(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The 904 branch returns false, while replies for any other cmd return true.
            return false;
        }
        return true;
    }

    public static class ChatMessageRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
