/*
 * Calling side of the sign-in service binder interface. Each method starts a parcel with the
 * interface token, writes its arguments in a fixed order, and sends a fixed transaction code (7, 9
 * or 12) through transactAndReadException.
 */
package signin.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelCodec;

import common.AccountAccessor;

public final class SignInServiceProxy extends BaseProxy {

  SignInServiceProxy(IBinder iBinder) {
    // The descriptor passed here becomes the interface token written at the start of every
    // outgoing parcel.
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
  }

  /**
   * Sends transaction 7 with a single int session id.
   */
  public final void requestSignOut(int sessionId) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    parcel.writeInt(sessionId);
    transactAndReadException(7, parcel);
  }

  /**
   * Sends transaction 9 with the accessor binder, the session id and the flag, in that order. The
   * receiver reads them in the same order.
   */
  public final void saveDefaultAccount(AccountAccessor accountAccessor, int sessionId, boolean flag)
      throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelCodec.writeStrongBinder(parcel, accountAccessor);
    parcel.writeInt(sessionId);
    ParcelCodec.writeBoolean(parcel, flag);
    transactAndReadException(9, parcel);
  }

  /**
   * Sends transaction 12 with the request parcelable followed by the callbacks binder. Results for
   * this request come back through that binder, as transaction 8 in SignInCallbacksStub delivers a
   * SignInResultPair to onResult.
   */
  public final void resolveAccount(SignInResolveRequest request, SignInCallbacks callbacks)
      throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelCodec.writeParcelable(parcel, request);
    ParcelCodec.writeStrongBinder(parcel, callbacks);
    transactAndReadException(12, parcel);
  }
}
