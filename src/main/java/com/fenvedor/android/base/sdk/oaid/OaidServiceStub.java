/*
 * Base for the service side. It holds only the default result of 0, which the proxy reads when
 * transact returns false.
 */
package com.fenvedor.android.base.sdk.oaid;

import android.os.Binder;

public abstract class OaidServiceStub extends Binder implements OaidService {
    public static final int DEFAULT_RESULT;

    static {
        DEFAULT_RESULT = 0;
    }
}
