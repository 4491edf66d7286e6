/*
 * Sends two commands in one batch, 301 and 206, each carrying the same username, RSA-encrypted
 * token and amount. It keeps one parsed result per reply: a 301 reply becomes orderInfo
 * (CouponListInfo) and a 206 reply becomes payInfo (SubsidyInfo). Error codes are shown to the
 * user as a centered toast before the base class handles them.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.CouponListInfo;
import com.brivivia.sdk.common.entity.SubsidyInfo;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class MoneyTransferTask extends JsonResponseHandler {

    public SubsidyInfo payInfo;

    public SubsidyInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(SubsidyInfo payInfo) {
        this.payInfo = payInfo;
    }

    public CouponListInfo orderInfo;

    public CouponListInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(CouponListInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public MoneyTransferTask request(String username, String token, String money) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 301);
        paramMap.put("username", username);
        paramMap.put("token", RSAUtil.getRASEncrypt(token));
        paramMap.put("money", money);
        params.add(paramMap);

        HashMap<String, Object> paramMap2 = new HashMap<String, Object>();
        paramMap2.put("cmd", 206);
        paramMap2.put("username", username);
        paramMap2.put("token", RSAUtil.getRASEncrypt(token));
        paramMap2.put("money", money);
        params.add(paramMap2);

        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean handleErrorCode(int cmd, int errorCode, String data) {
        // The data string passed with the error becomes the toast text.
        ToastUtil.showToastCentered(data);
        return super.handleErrorCode(cmd, errorCode, data);
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // Both replies write the same success flag, so the reply handled last decides it; a good
        // 301 followed by a failed 206 parse ends with success false.
        if (command == 301 && !TextUtils.isEmpty(data)) {
            try {
                setOrderInfo(CouponListInfo.parse(data));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }

        } else if (command == 206 && !TextUtils.isEmpty(data)) {
            try {
                setPayInfo(SubsidyInfo.parse(data));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        }
        // Replies with other commands or empty data reach this line and leave both fields and the
        // flag untouched.
        return true;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
