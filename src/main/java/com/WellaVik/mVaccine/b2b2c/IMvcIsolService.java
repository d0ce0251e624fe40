/*
 * Defines a one-method binder interface so isMagiskPresent can be asked across processes: Stub is
 * the service side that unpacks transaction 1, and asInterface returns either the local
 * implementation or a Proxy that marshals the call.
 */
package com.WellaVik.mVaccine.b2b2c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMvcIsolService extends IInterface {
    boolean isMagiskPresent() throws RemoteException;


    public abstract class Stub extends Binder implements IMvcIsolService {
        private static final String DESCRIPTOR = "com.WellaVik.mVaccine.b2b2c.IMvcIsolService";
        static final int TRANSACTION_isMagiskPresent = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMvcIsolService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // A non-null local interface means the binder lives in this process, so calls skip
            // marshalling entirely.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof IMvcIsolService) {
                return ((IMvcIsolService) localInterface);
            }

            return new Proxy(binder);
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }


        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with the
                // descriptor string.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString(DESCRIPTOR);
                return true;
            }

            // The reply order, a no-exception marker and then an int of 1 or 0, must match what
            // Proxy reads back.
            data.enforceInterface(DESCRIPTOR);
            int magiskPresent = this.isMagiskPresent() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(magiskPresent);
            return true;
        }

        
    }

}
