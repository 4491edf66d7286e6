/*
 * Quotes and performs coin exchanges for the app id held by BtgoSdk. Each operation has a blocking
 * request method and an async wrapper. The wrapper runs the request on TaskRunner and posts either
 * the success data or the error message to a bus event. The event name is the constant with the
 * type appended, so listeners must subscribe once for each type.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.CoinExchangeResultInfo;
import com.brivivia.sdk.common.entity.CoinInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class CoinExchangeLoader {

    /**
     * These are prefixes only; the real event key has the exchange type appended, e.g. type 2
     * gives BUS_SDK_COIN_EXCHANGE_COMPUTE_RESULT2.
     */
    public static final String COIN_EXCHANGE_COMPUTE_RESULT = "BUS_SDK_COIN_EXCHANGE_COMPUTE_RESULT";
    public static final String COIN_EXCHANGE_RESULT = "BUS_SDK_COIN_EXCHANGE_RESULT";

    /**
     *计算代金券
     */
    public static void computeCoinExchangeAsync(final int type, final int optype, final double giveCoin) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore result = requestComputeCoin(type,optype,giveCoin);
                if (result.hasSuccess()) {
                    // On success the data is what the builder parsed for command 265, a CoinInfo.
                    NetTemplateSender.sendData(COIN_EXCHANGE_COMPUTE_RESULT + type, result.getData());
                } else {
                    NetTemplateSender.sendErrorMsg(COIN_EXCHANGE_COMPUTE_RESULT + type, result.getMessage());
                }
            }
        });
    }

    public static ResponseStore requestComputeCoin(int type, int optype, double giveCoin){
        // Runs on the caller's thread and returns the store; computeCoinExchangeAsync is the
        // wrapper that moves it to TaskRunner. The operation type goes out under the key
        // "opttype".
        return new SingleRequestBuilder(265,CoinInfo.class)
                .putParam("type", type)
                .putParam("id", BtgoSdk.getAppId())
                .putParam("coin",giveCoin)
                .putParam("opttype", optype)
                .executeCached();
    }

    /**
     * Same flow as computeCoinExchangeAsync, but it sends command 266 and posts to the
     * COIN_EXCHANGE_RESULT prefix.
     */
    public static void exchangeCoinAsync(final int type, final int optype, final double giveCoin) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore result = requestExchangeCoin(type,optype,giveCoin);
                if (result.hasSuccess()) {
                    NetTemplateSender.sendData(COIN_EXCHANGE_RESULT + type, result.getData());
                } else {
                    NetTemplateSender.sendErrorMsg(COIN_EXCHANGE_RESULT + type, result.getMessage());
                }
            }
        });
    }

    /**
     *兑换礼券
     */
    public static ResponseStore requestExchangeCoin(int type, int optype, double giveCoin){
        // Sends the same parameter set as the 265 quote, so a quote and the exchange that follows
        // it use identical inputs.
        return new SingleRequestBuilder(266, CoinExchangeResultInfo.class)
                .putParam("type", type)
                .putParam("id", BtgoSdk.getAppId())
                .putParam("coin", giveCoin)
                .putParam("opttype", optype)
                .executeCached();
    }

}
