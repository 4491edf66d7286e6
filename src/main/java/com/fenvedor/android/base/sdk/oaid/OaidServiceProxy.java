/*
 * Client-side proxy that sends register and unregister calls over the wrapped IBinder to a remote
 * OAID service. Each call writes the interface descriptor and the callback as a strong binder into
 * pooled Parcels. It then sends a blocking transaction and rethrows any exception the remote side
 * wrote into the reply.
 */
package com.fenvedor.android.base.sdk.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OaidServiceProxy implements OaidService {
    public OaidServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void register(OaidServiceCallback oaidCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(oaidCallback != null ? (IBinder) oaidCallback : null);
            // Transaction code 3 selects register and code 2 selects unregister; flag 0 makes the
            // call wait for the reply.
            boolean transacted = this.remote.transact(3, data, reply, 0);
            if (!transacted) {
                int result = OaidServiceStub.DEFAULT_RESULT;
            }
            // Throws here if the remote side reported an exception in the reply instead of a
            // normal result.
            reply.readException();
        } finally {
            // Both parcels return to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void unregister(OaidServiceCallback oaidCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            if (oaidCallback != null) {
                oaidCallback = (OaidServiceCallback) oaidCallback;
            } else {
                oaidCallback = null;
            }
            data.writeStrongBinder((IBinder) oaidCallback);
            // Same sequence as register, but uses transaction code 2.
            boolean success = this.remote.transact(2, data, reply, 0);
            if (!success) {
                int result = OaidServiceStub.DEFAULT_RESULT;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public IBinder remote;
}
