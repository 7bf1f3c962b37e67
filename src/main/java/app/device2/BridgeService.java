package app.device2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of {@link HookService}, in the form an AIDL file compiles to: the app asks the
 * service whether hooking tools show in the process.
 */
public interface BridgeService extends IInterface {
    boolean isHookDetected() throws RemoteException;

    abstract class Stub extends Binder implements BridgeService {
        private static final String DESCRIPTOR = "app.device2.BridgeService";
        static final int TRANSACTION_isHookDetected = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service itself in the same process, else a proxy that calls it through the binder. */
        public static BridgeService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BridgeService) return (BridgeService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_isHookDetected) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            boolean detected = isHookDetected();
            reply.writeNoException();
            reply.writeInt(detected ? 1 : 0);
            return true;
        }

        private static final class Proxy implements BridgeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isHookDetected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isHookDetected, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
