/*
 * Binder callback that the remote OAID service calls, either with a Bundle or with separate values
 * that include the OAID string.
 */
package com.fenvedor.android.base.sdk.oaid;

import android.os.Bundle;
import android.os.IInterface;

public interface OaidServiceCallback extends IInterface {
    void onBundle(int statusCode, Bundle data);

    void onValues(int statusCode, long noBackTouch, boolean isLimited, float limitFraction, double oaidDouble, String oaid);
}
