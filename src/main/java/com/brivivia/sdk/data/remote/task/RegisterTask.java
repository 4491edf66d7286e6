/*
 * Registers an account with command 104 and, in the same batch, sends command 802 with the new
 * username and command 208 with no parameters. It overrides onDataResponse instead of
 * onSuccessData so that it can read rawServiceData for the 208 reply. Only the 104 reply sets
 * userInfo, the message and the success flag. The 802 and 208 replies update shared configuration
 * and payment state through SdkUtil and PayManager.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.pay.utils.PayConfig;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RegisterTask extends JsonResponseHandler {
    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RegisterTask request(String userName, String password, String realName, String idCard) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 104);
        paramMap.put("username", userName);
        // Only the password is RSA-encrypted; the name and idcard are sent as given.
        paramMap.put("password", RSAUtil.getRASEncrypt(password));
        paramMap.put("name", realName);
        paramMap.put("idcard", idCard);
        params.add(paramMap);

        // 配置
        HashMap<String, Object> paramConfig = new HashMap<String, Object>();
        paramConfig.put("cmd", 802);
        paramConfig.put("username", userName);
        params.add(paramConfig);

        // 支付方式
        HashMap<String, Object> paramPayType = new HashMap<String, Object>();
        paramPayType.put("cmd", 208);
        params.add(paramPayType);

        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onDataResponse(int command, String data, String message, JSONObject rawServiceData) {
        // Registration success comes from 104 alone; an empty 104 body leaves success unset even
        // if 802 and 208 arrive.
        if (command == 104 && !TextUtils.isEmpty(data)) {
            setUserInfo(UserInfo.fromJson6(data));
            setMessage(message);
            setSuccess(true);
        } else if (command == 802 && !TextUtils.isEmpty(data)) {
            // The value that parseConfigSafely returns is not kept here.
            SdkUtil.parseConfigSafely(this, data);
        } else if (command == 208 && !TextUtils.isEmpty(data)) {
            // 解析支付方式
            PayManager.setPayTypes(PayTypeInfo.parseList(data));

            // 解析支付配置
            try {
                // The pay config is parsed from the whole raw service object rather than from
                // data; a failure here is caught, so the pay types set just above stay in place.
                PayManager.setPayConfig(PayConfig.parse(rawServiceData.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
