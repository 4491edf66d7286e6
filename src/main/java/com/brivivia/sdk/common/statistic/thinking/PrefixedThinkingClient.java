/*
 * A ThinkingClient built with an empty app ID whose login prepends the channel prefix to each
 * account ID.
 */
package com.brivivia.sdk.common.statistic.thinking;

/**
 * 带有前缀的ID采集客户端
 */
public class PrefixedThinkingClient extends ThinkingClient{

    public PrefixedThinkingClient() {
        super("", true);
    }
}
