package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.SubsidyInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Prices an order with a coupon and a subsidy flag through command 206.
 */
public class CouponPriceTask extends JsonResponseHandler {

    public SubsidyInfo couponPrice;

    public CouponPriceTask requestCouponPrice(double money, String couponId, int useSubsidy) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqPay = new HashMap<>();
        reqPay.put("cmd", 206);
        reqPay.put("money", money);
        reqPay.put("coupon", couponId);
        reqPay.put("use_subsidy", useSubsidy);
        params.add(reqPay);

        send(new CouponPriceRequest(), params);
        return this;
    }

    public SubsidyInfo getCouponPrice() {
        return couponPrice;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // A parse error fails the task with the reply message and returns false, unlike most tasks
        // here, which swallow errors.
        if (errorCode == 206 && !TextUtils.isEmpty(errorMessage)) {
            try {
                setCouponPrice(SubsidyInfo.parse(errorMessage));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                setMessage(message);
                return false;
            }
        }
        return true;
    }

    public void setCouponPrice(SubsidyInfo couponPrice) {
        this.couponPrice = couponPrice;
    }

    public static class CouponPriceRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
