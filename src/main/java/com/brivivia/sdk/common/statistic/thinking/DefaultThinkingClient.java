/*
 * A ThinkingClient built with an empty app ID whose login passes account IDs through without a
 * channel prefix.
 */
package com.brivivia.sdk.common.statistic.thinking;

/**
 * 无前缀ID采集客户端
 */
public class DefaultThinkingClient extends ThinkingClient {

    public DefaultThinkingClient() {
        super("", false);
    }
}
