/*
 * Client-side base for a Binder interface. Subclasses start a request with newRequestParcel, which
 * writes the interface descriptor token, then send it through transactAndRead and read results
 * from the returned reply. The request parcel is recycled after each send, and the caller owns the
 * returned reply.
 */
package ipc.interfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        }
        catch (RuntimeException runtimeException) {
            // A RuntimeException, including one that readException rethrows from the reply,
            // recycles the reply before it propagates; the request is recycled in finally in every
            // case.
            reply.recycle();
            throw runtimeException;
        }
        finally {
            parcel.recycle();
        }
    }
}
