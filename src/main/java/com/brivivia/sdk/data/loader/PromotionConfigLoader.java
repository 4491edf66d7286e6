/*
 * Fetches the promotion config with command 821 on a background task and hands the raw reply text
 * to PromotionUtil to apply. On success it posts UserManager's user suffix to PROMOTION_CONFIG. On
 * failure it posts the error message, and any exception while applying or sending ends in an empty
 * event.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.PromotionUtil;

public class PromotionConfigLoader {

    public static final String PROMOTION_CONFIG = "BUS_GET_PROMOTION_CONFIG";

    public static void loadPromotionConfig() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = promotionConfigRequest();
                try {
                    if (response != null && response.hasSuccess()) {
                        // The raw response text is applied rather than a parsed object, because
                        // the request gives no parse class.
                        PromotionUtil.applyPromotionConfig(response.getResponse().getRawData());
                        NetTemplateSender.sendData(PROMOTION_CONFIG, UserManager.getUserSuffix());
                    } else {
                        // A null response reaches this branch and throws on getMessage; the catch
                        // below turns that into an empty event.
                        NetTemplateSender.sendErrorMsg(PROMOTION_CONFIG, response.getMessage());
                    }
                } catch (Exception ex) {
                    NetTemplateSender.sendEmpty(PROMOTION_CONFIG);
                }
            }
        });
    }

    public static ResponseStore promotionConfigRequest() {
        return createPromotionConfigRequest();
    }

    public static ResponseStore createPromotionConfigRequest() {
        // No entity class is given, so the reply is left unparsed for applyPromotionConfig.
        return new SingleRequestBuilder(821).executeCached();
    }

}
