package com.WellaVik.mVaccine.b2b2c;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the interface: it holds the remote binder and turns each isMagiskPresent call
 * into a synchronous transaction 1.
 */
final class Proxy implements IMvcIsolService {
    private IBinder remote;

    Proxy(IBinder remote) {
        super();
        this.remote = remote;
    }

    @Override  // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return "com.WellaVik.mVaccine.b2b2c.IMvcIsolService";
    }

    @Override  // com.WellaVik.mVaccine.b2b2c.IMvcIsolService
    public boolean isMagiskPresent() throws RemoteException {
        // Both parcels come from the pool and go back in the finally block, even when transact or
        // readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        boolean present = false;
        try {
            localParcel1.writeInterfaceToken("com.WellaVik.mVaccine.b2b2c.IMvcIsolService");

            this.remote.transact(1, localParcel1, localParcel2, 0);
            // Rethrows any exception the service recorded; it must come before readInt to match
            // the order Stub writes, and any nonzero int then counts as present.
            localParcel2.readException();
            int result = localParcel2.readInt();
            if (result != 0) {
                present = true;
            }

            return present;
        } finally {
            localParcel2.recycle();
            localParcel1.recycle();
        }

    }
}
