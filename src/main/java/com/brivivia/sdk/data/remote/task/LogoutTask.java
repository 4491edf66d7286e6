package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Logs out by sending a batch through the LoginRequest package; the result flag is set only by
 * handleSpecialCode.
 */
public class LogoutTask extends LoginTask {

    public boolean loggedOut;
    public String username;

    public String userId;

    public LogoutTask requestLogout(String username, String token, String userId) {
        this.username = username;
        this.userId = userId;

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> tokeninfo = new HashMap<>();
        // The batch also carries 802 and 208 commands, so one round trip sends the token check,
        // the spread info and the config requests together.
        tokeninfo.put("cmd", 103);
        tokeninfo.put("username", username);
        tokeninfo.put("token", RSAUtil.getRASEncrypt(token));
        params.add(tokeninfo);

        HashMap<String, Object> reqSpreadInfo = new HashMap<>();
        reqSpreadInfo.put("cmd", 802);
        reqSpreadInfo.put("username", username);
        params.add(reqSpreadInfo);

        HashMap<String, Object> reqConfigInfo = new HashMap<>();
        reqConfigInfo.put("cmd", 208);
        params.add(reqConfigInfo);

        send(new LoginRequest(), params);
        return this;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    @Override
    public void handleSpecialCode(int errorCode, String message) {
        // Any special code counts as logged out; the stored token is cleared only when the stored
        // user's name matches the requested username.
        setMessage(message);
        loggedOut = true;
        UserInfo user = null;
        // Prefers the user file named by userId; an empty userId falls back to the current login
        // user.
        if (!TextUtils.isEmpty(userId)) {
            user = UserStorage.loadUserByFileName(userId);
        } else {
            user = UserStorage.findLoginUser();
        }
        if (user != null && username != null && username.equals(user.getUserName())) {
            user.setToken("");
            UserStorage.saveUser(user);
        }
    }

}
