/*
 * Two int constants: 0 for disabled and 1 for enabled.
 */
package com.brivivia.sdk.common.download;

public class DownloadFlags {

    public static final int FLAG_DISABLED = 0;
    public static final int FLAG_ENABLED = 1;
}
