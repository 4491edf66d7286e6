/*
 * Asks the server, on command 401, to send an SMS to a phone number for a user and an operation
 * type. The work runs on TaskRunner, and either ok or the error message is posted to SMS_RESULT.
 * The sign value is RSA-encrypted before it goes out as the token parameter.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class SmsLoader {

    public static final String SMS_RESULT = "BUS_SEND_SMS_RESULT";

    public static void sendSms(final String username, final String sign, final String mobile,final int optype) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = buildSmsRequest(username,sign,mobile,optype);
                // Only the outcome is posted; no reply data is forwarded on SMS_RESULT.
                if (response.hasSuccess()) {
                    NetTemplateSender.sendOk(SMS_RESULT);
                } else {
                    NetTemplateSender.sendErrorMsg(SMS_RESULT, response.getMessage());
                }
            }
        });
    }

    public static ResponseStore buildSmsRequest(String username,String sign,String mobile,int optype){
        return new SingleRequestBuilder(401)
                .putParam("username", username)
                .putParam("token", RSAUtil.getRASEncrypt(sign))
                .putParam("phone", mobile)
                .putParam("optype", optype)
                .executeCached();
    }

}
