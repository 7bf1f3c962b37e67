/*
 * Sign-in result that pairs a ConnectionResult with a ResolveAccountResponse under a version code.
 * It is written as SafeParcel fields 1 to 3. SignInCallbacksStub decodes it for transaction 8 and
 * hands it to onResult.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResolveAccountResponse;

import connection.ConnectionResult;

import safeparcel.SafeParcelWriter;
import safeparcel.SafeParcelableBase;

public final class SignInResultPair extends SafeParcelableBase {

  public static final Parcelable.Creator<SignInResultPair> CREATOR = new SignInResultPairCreator();

  final int versionCode;
  private final ConnectionResult connectionResult;
  /**
   * Either parcelable may be null after decoding if its field was absent from the parcel.
   */
  private final ResolveAccountResponse resolution;

  SignInResultPair(
      int versionCode, ConnectionResult connectionResult, ResolveAccountResponse resolution) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.resolution = resolution;
  }

  /**
   * Returns the connection outcome exactly as it was decoded, which may be null.
   */
  public final ConnectionResult getConnectionResult() {
    return this.connectionResult;
  }

  /**
   * Returns the account resolution exactly as it was decoded, which may be null.
   */
  public final ResolveAccountResponse getResolution() {
    return this.resolution;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The version is field 1, the connection result field 2 and the resolution field 3, the same
    // ids SignInResultPairCreator reads.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    SafeParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, this.resolution, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
