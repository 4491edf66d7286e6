/*
 * Publishes the outcome of a network call to listeners registered under a string key on MyNetBus,
 * as an ok flag, a message and optional data. Every helper goes through sendRaw and differs only
 * in the triple it passes. sendResult turns a ResponseStore into one of these calls.
 */
package com.brivivia.sdk.common.net.template;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.net.ResponseStore;

/**
 * Eventbus模版消息发送者
 */
public class NetTemplateSender {

    public static void sendData(String netTemplateKey, Object data) {
        NetTemplateSender.sendRaw(netTemplateKey, true, "", data);
    }

    public static void sendError(String netTemplateKey) {
        NetTemplateSender.sendRaw(netTemplateKey, false, "", null);
    }

    public static void sendOk(String netTemplateKey) {
        NetTemplateSender.sendRaw(netTemplateKey, true, "", null);
    }

    public static void sendErrorMsg(String netTemplateKey, String msg) {
        NetTemplateSender.sendRaw(netTemplateKey, false, msg, null);
    }

    public static void sendOkMsg(String netTemplateKey, String msg) {
        NetTemplateSender.sendRaw(netTemplateKey, true, msg, null);
    }

    public static void sendEmpty(String netTemplateKey) {
        NetTemplateSender.sendRaw(netTemplateKey, false, "", null);
    }

    public static void sendRaw(String netTemplateKey, boolean ok, String msg, Object data) {
        MyNetBus.send(netTemplateKey, ok, msg, data);
    }

    public static void sendResult(ResponseStore store, String netTemplateKey) {
        // A null store is reported as a failure with an empty message.
        if (store == null) {
            sendError(netTemplateKey);
            return;
        }

        if (store.hasSuccess()) {
            // If reading the data throws, the exception is printed and sendEmpty still sends a
            // reply with ok=false, so listeners are not left waiting.
            try {
                sendData(netTemplateKey, store.getData());
            } catch (Exception e) {
                e.printStackTrace();
                sendEmpty(netTemplateKey);
            }
        } else {
            // On failure the store's own message is forwarded instead of an empty one.
            sendErrorMsg(netTemplateKey, store.getMessage());
        }

    }
}
