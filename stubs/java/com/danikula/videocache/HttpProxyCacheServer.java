/*
 * Stand-in for the video cache proxy library (com.danikula:videocache, not served by Maven
 * Central). Only the members the SDK's video player calls. It runs no local proxy and caches
 * nothing: getProxyUrl hands back the address it is given, so the player streams it directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public final long maxCacheSize;
    public final int maxCacheFilesCount;

    public HttpProxyCacheServer(long maxCacheSize, int maxCacheFilesCount) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheFilesCount = maxCacheFilesCount;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        public long maxCacheSize;
        public int maxCacheFilesCount;

        /**
         * The context is ignored here, unlike the library, whose builder takes its cache directory
         * from it.
         */
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder maxCacheFilesCount(int maxCacheFilesCount) {
            this.maxCacheFilesCount = maxCacheFilesCount;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(maxCacheSize, maxCacheFilesCount);
        }
    }
}
