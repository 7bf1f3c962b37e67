package aa;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * The interface token goes first so the remote enforceInterface check accepts the call.
     * Arguments must be written after it.
     */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Flags 0 make this a blocking two-way call. readException rethrows any error reported by the
     * remote side. Both parcels are always recycled, so a caller must not touch the request parcel
     * after transactAndReadExceptionReturnVoid().
     */
    protected final void transactAndReadExceptionReturnVoid(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
