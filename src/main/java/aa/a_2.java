package aa;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a_2 implements IInterface {
    private final IBinder a;
    private final String b;

    protected a_2(IBinder iBinder, String descriptor) {
        this.a = iBinder;
        this.b = descriptor;
    }

    /**
     * The interface token goes first so the remote enforceInterface check accepts the call.
     * Arguments must be written after it.
     */
    protected final Parcel a() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.b);
        return request;
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    /**
     * Flags 0 make this a blocking two-way call. readException rethrows any error reported by the
     * remote side. Both parcels are always recycled, so a caller must not touch the request parcel
     * after e().
     */
    protected final void e(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(i, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
