package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks an order's payment (202), refreshes user info (117) and fetches spread info (802) in one
 * batch.
 */
public class PayResultTask extends JsonResponseHandler {

    public UserInfo userInfo;
    public int state;
    public String timeString;
    public double money;
    public PayResultOtherInfo payResultOther;
    public DownloadAppTipInfo downloadTip;

    public PayResultTask requestPayResult(String orderId, String username, String token) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqPayResult = new HashMap<>();
        reqPayResult.put("cmd", 202);
        reqPayResult.put("orderid", orderId);
        params.add(reqPayResult);

        HashMap<String, Object> reqUserInfo = new HashMap<>();
        reqUserInfo.put("cmd", 117);
        reqUserInfo.put("username", username);
        // Only the 117 entry carries credentials; 202 identifies the order by orderid alone.
        reqUserInfo.put("token", RSAUtil.getRASEncrypt(token));
        params.add(reqUserInfo);

        HashMap<String, Object> reqSpreadInfo = new HashMap<>();
        reqSpreadInfo.put("cmd", 802);
        reqSpreadInfo.put("username", username);
        params.add(reqSpreadInfo);

        send(new PayResultRequest(), params);
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public DownloadAppTipInfo getDownloadTip() {
        return downloadTip;
    }

    public double getMoney() {
        return money;
    }

    public PayResultOtherInfo getPayResultOther() {
        return payResultOther;
    }

    public int getState() {
        return state;
    }

    public String getTimeString() {
        return timeString;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Each code is handled on its own, and any successful branch sets success, so success says
        // nothing about which parts arrived.
        if (errorCode == 202 && !TextUtils.isEmpty(errorMessage)) {
            try {
                JSONObject dataJS = new JSONObject(errorMessage);
                // Missing fields default to 0, NaN and empty string; only a body that is not JSON
                // fails the 202 part.
                setState(dataJS.optInt("state"));
                setMoney(dataJS.optDouble("money"));
                setTimeString(dataJS.optString("timestring"));
                PayResultOtherInfo payResultOther = new PayResultOtherInfo();
                // Spread and rebate parsing fail on their own, so one bad field does not drop the
                // rest of the result.
                try {
                    payResultOther.setBannerMsgInfo(BannerMsgInfo.fromJson(dataJS.optString("spreadinfo")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    payResultOther.setRebateJumpData(JumpInfo.fromJson(dataJS.optString("rebate_actobj")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setPayResultOther(payResultOther);
                try {
                    int tipState = dataJS.optInt("download_btgobox");
                    // The download tip is parsed only when download_btgobox equals 1; otherwise
                    // downloadTip keeps its earlier value, null by default.
                    if (tipState == 1) {
                        setDownloadTip(DownloadAppTipInfo.parse(dataJS.optString("download_btgobox_tips")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setMessage(message);
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning false here hands this reply back to the base handler, unlike the true
                // returned elsewhere.
                setSuccess(false);
                return false;
            }
        } else if (errorCode == 117 && !TextUtils.isEmpty(errorMessage)) {
            try {
                setUserInfo(UserInfo.fromJson6(errorMessage));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                // A user-info parse error also sets success false, which can override a 202
                // success handled earlier in the batch.
                setSuccess(false);
                return false;
            }
        } else if (errorCode == 802 && !TextUtils.isEmpty(errorMessage)) {
            // Spread info is handed to SdkUtil together with this task, and success is set without
            // checking what it parsed.
            SdkUtil.handleSpreadInfo(this, errorMessage);
            setSuccess(true);
        }
        return true;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDownloadTip(DownloadAppTipInfo downloadTip) {
        this.downloadTip = downloadTip;
    }

    public void setPayResultOther(PayResultOtherInfo payResultOther) {
        this.payResultOther = payResultOther;
    }

    public static class PayResultRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
