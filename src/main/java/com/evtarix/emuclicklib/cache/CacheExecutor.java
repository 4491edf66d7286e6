/*
 * One static executor, created on first use of the class. Every cache task posted to it shares its
 * single worker.
 */
package com.evtarix.emuclicklib.cache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one background thread that writes plans to the disk cache, so saves run in the order they
 * were queued.
 */
public final class CacheExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
