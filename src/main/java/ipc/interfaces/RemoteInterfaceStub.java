/*
 * Server-side base for a Binder interface. The constructor attaches this object under the
 * descriptor so local interface queries return it directly. onTransact checks the caller's
 * interface token on user call codes before handing them to handleTransaction, which subclasses
 * override; by default it handles nothing and returns false.
 */
package ipc.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements IInterface {
    protected RemoteInterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user call code are system transactions handled by Binder first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // A system code reaches handleTransaction only when Binder's own handling returns
            // false.
            return super.onTransact(code, data, reply, flags) || this.handleTransaction(code, data, reply, flags);
        }
        // Rejects a request whose interface token differs from this descriptor before any subclass
        // code runs.
        data.enforceInterface(this.getInterfaceDescriptor());
        return this.handleTransaction(code, data, reply, flags);
    }
}
