/*
 * Receiving side of the sign-in callback binder interface. For each transaction code,
 * dispatchTransaction reads that code's parcelable arguments in order, checks the parcel with
 * enforceNoDataAvail, and writes an empty success reply. A subclass supplies onResult.
 */
package signin.parcel;

import android.os.Parcel;

import binder.BaseStub;
import binder.ParcelCodec;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import connection.ConnectionResult;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {

  public SignInCallbacksStub() {
    // Hands the interface descriptor to BaseStub. It has to equal the descriptor the remote caller
    // uses, or its transactions will not match this stub.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  // Only transaction 8 reaches the callbacks; the others are read and dropped.
  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
    switch (code) {

      // Code 3 carries two parcelables, read in the order ConnectionResult then SignInResponse,
      // and that order must match the sender.
      case 3:
        ConnectionResult connectionResult =
            (ConnectionResult) ParcelCodec.createParcelable(parcel, ConnectionResult.CREATOR);
        SignInResponse signInResponse =
            (SignInResponse) ParcelCodec.createParcelable(parcel, SignInResponse.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        break;
      case 4:
        Status status = (Status) ParcelCodec.createParcelable(parcel, Status.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        break;
      case 6:
        Status status2 = (Status) ParcelCodec.createParcelable(parcel, Status.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        break;
      // Code 7 carries a Status followed by an account, so both are read to consume the parcel
      // even though neither is used.
      case 7:
        Status status3 = (Status) ParcelCodec.createParcelable(parcel, Status.CREATOR);
        GoogleSignInAccount googleSignInAccount =
            (GoogleSignInAccount) ParcelCodec.createParcelable(parcel, GoogleSignInAccount.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        break;
      case 8:
        SignInResultPair signInResultPair =
            (SignInResultPair) ParcelCodec.createParcelable(parcel, SignInResultPair.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        // The callback fires only after the pair has been read and the parcel has passed
        // enforceNoDataAvail.
        onResult(signInResultPair);
        break;
      case 9:
        AuthorizationRecord authorizationRecord =
            (AuthorizationRecord) ParcelCodec.createParcelable(parcel, AuthorizationRecord.CREATOR);
        ParcelCodec.enforceNoDataAvail(parcel);
        break;
      // An unrecognized code returns false and writes nothing to the reply.
      default:
        return false;
    }
    // Every recognized code, including those whose data is discarded, ends with a reply that
    // reports no exception.
    reply.writeNoException();
    return true;
  }
}
