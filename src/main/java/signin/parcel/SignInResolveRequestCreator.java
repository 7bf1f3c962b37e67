/*
 * Rebuilds a SignInResolveRequest by reading tagged fields until the end offset taken from the
 * object header.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResolveAccountRequest;

import safeparcel.SafeParcelReader;

public final class SignInResolveRequestCreator implements Parcelable.Creator {

  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // These defaults survive when a field is absent, so a parcel holding only field 2 yields
    // version 0 with the options that were sent.
    int versionCode = 0;
    ResolveAccountRequest options = null;
    // Field 1 is read as an int and field 2 as a nested ResolveAccountRequest. Any other id is
    // skipped, and a repeated id overwrites the earlier value.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          options =
              (ResolveAccountRequest)
                  SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInResolveRequest(versionCode, options);
  }

  /**
   * Creates a typed SignInResolveRequest array of the requested size.
   */
  public final Object[] newArray(int size) {
    return new SignInResolveRequest[size];
  }
}
