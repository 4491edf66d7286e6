/*
 * Redeems a gift code with command 603 and reports on EXCHANGE_CODE_RESULT. submitExchangeCode
 * moves the work to TaskRunner. exchangeCodeRequest and createExchangeCodeRequest are synchronous
 * layers that only delegate, and the reply is parsed as ExchangeCodeResult.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.entity.ExchangeCodeResult;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class ExchangeCodeLoader {

    public static final String EXCHANGE_CODE_RESULT = "BUS_EXCHANGE_CODE_RESULT";

    public static void submitExchangeCode(final String giftCode) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = exchangeCodeRequest(giftCode);
                // sendResult receives the whole store and chooses between success and error
                // itself, unlike the loaders that branch on hasSuccess before sending.
                NetTemplateSender.sendResult(response, EXCHANGE_CODE_RESULT);
            }
        });
    }

    /**
     * Runs on the caller's thread; use submitExchangeCode to get the result through the bus
     * instead.
     */
    public static ResponseStore exchangeCodeRequest(String giftCode) {
        // 提交兑换
        return createExchangeCodeRequest(giftCode);
    }

    public static ResponseStore createExchangeCodeRequest(String giftCode) {
        return new SingleRequestBuilder(603, ExchangeCodeResult.class)
                .putParam("giftcode", giftCode)
                .executeCached();
    }

}
