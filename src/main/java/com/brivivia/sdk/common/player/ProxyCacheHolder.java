/*
 * Lazily builds a single HttpProxyCacheServer on the first request, bound to the framework
 * context, and returns that same instance to every later caller. The cache is capped at 500 MB
 * (524,288,000 bytes, within int range) and at 50 files.
 */
package com.brivivia.sdk.common.player;

import com.brivivia.framework.FwManager;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 功能描述:代理缓存初始化
 */
public class ProxyCacheHolder {

    public static HttpProxyCacheServer cacheServer;

    /**
     * 获取代理缓存服务器
     *
     * @return HttpProxyCacheServer
     */
    public static HttpProxyCacheServer getCacheServer() {
        if (cacheServer == null) {
            cacheServer = createCacheServer();
        }
        return cacheServer;
    }

    /**
     * 初始化缓冲实例
     *
     * @return HttpProxyCacheServer
     */
    public static HttpProxyCacheServer createCacheServer() {
        return new HttpProxyCacheServer.Builder(FwManager.getContext())
                .maxCacheSize(500 * 1024 * 1024)        //最大缓存大小（500 MB）
                .maxCacheFilesCount(50)             //最大缓存文件数量（50 个文件）
                .build();
    }
}
