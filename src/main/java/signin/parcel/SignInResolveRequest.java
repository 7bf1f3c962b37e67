/*
 * Request parcelable that pairs a version code with a ResolveAccountRequest, written as SafeParcel
 * fields 1 and 2. SignInServiceProxy.resolveAccount sends it, and SignInResolveRequestCreator
 * reads it back.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResolveAccountRequest;

import safeparcel.SafeParcelWriter;
import safeparcel.SafeParcelableBase;

public final class SignInResolveRequest extends SafeParcelableBase {

  public static final Parcelable.Creator<SignInResolveRequest> CREATOR =
      new SignInResolveRequestCreator();

  final int versionCode;
  final ResolveAccountRequest options;

  /**
   * The constructor is package-private, so code outside this package gets instances through
   * CREATOR.
   */
  SignInResolveRequest(int versionCode, ResolveAccountRequest options) {
    this.versionCode = versionCode;
    this.options = options;
  }

  /**
   * Writes the version as field 1 and the options as field 2, the ids SignInResolveRequestCreator
   * expects.
   */
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    SafeParcelWriter.writeParcelable(parcel, 2, this.options, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
