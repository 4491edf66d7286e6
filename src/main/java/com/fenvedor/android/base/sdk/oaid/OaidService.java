/*
 * Binder interface for registering and unregistering a callback with a remote OAID service.
 */
package com.fenvedor.android.base.sdk.oaid;

import android.os.IInterface;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void register(OaidServiceCallback callback) throws RemoteException;

    void unregister(OaidServiceCallback callback) throws RemoteException;
}
