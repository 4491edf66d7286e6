/*
 * Handles the replies to the login batches that its subclasses send: a login entry, then user
 * profile (802), then pay type (208). onDataResponse sorts each reply by cmd. The login codes 101,
 * 102, 103 and 123 fill userInfo and mark success; 802 goes to SdkUtil.handleAccountBind along
 * with this task; 208 updates the pay types and pay config in PayManager.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.pay.utils.PayConfig;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import org.json.JSONObject;

public abstract class LoginTask extends JsonResponseHandler {

    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean onDataResponse(int cmd, String message, String msg, JSONObject jsonObject) {
        // Only a login reply with a body sets success, so a batch whose login reply is empty fails
        // even when pay types came back.
        if ((cmd == ApiCmd.LOGIN_PASSWORD || cmd == ApiCmd.LOGIN_SMS || cmd == ApiCmd.cmd103 || cmd == ApiCmd.LOGIN_YM_TOKEN) && !TextUtils.isEmpty(message)) {
            setUserInfo(UserInfo.fromJson6(message));
            setSuccess(true);
        } else if (cmd == ApiCmd.USER_PROFILE && !TextUtils.isEmpty(message)) {
            SdkUtil.handleAccountBind(this, message);
        } else if (cmd == ApiCmd.PAY_TYPE && !TextUtils.isEmpty(message)) {
            PayManager.setPayTypes(PayTypeInfo.parseList(message));
            try {
                // The pay config is parsed from the whole response object rather than from
                // message; any exception, including one from a null jsonObject, is printed and
                // swallowed, and the pay types set just above are kept.
                PayManager.setPayConfig(PayConfig.parse(jsonObject.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The request package shared by the login subclasses; it points at the union host.
     */
    public static class LoginRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
