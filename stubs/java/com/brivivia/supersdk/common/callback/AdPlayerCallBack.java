/* Stand-in for the super SDK host's ad result callback. */
package com.brivivia.supersdk.common.callback;

public interface AdPlayerCallBack {
    void result(int code, String msg);
}
