/* Stand-in for the super SDK host's privacy callback. */
package com.brivivia.supersdk.common.callback;

public interface OnPrivacyListener {
    void onAgree();
}
