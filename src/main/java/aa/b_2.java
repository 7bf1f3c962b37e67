/*
 * Server-side Binder base. The constructor registers this object under its descriptor, and
 * onTransact screens each incoming call before handing it to the subclass hook a, whose boolean
 * becomes the transaction result.
 */
package aa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class b_2 extends Binder implements IInterface {
    protected b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean a(int i, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are handled by Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException on a token mismatch, so such calls never
            // reach a.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return a(code, data, reply, flags);
    }
}
