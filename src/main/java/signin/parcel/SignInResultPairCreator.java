/*
 * Rebuilds a SignInResultPair from a parcel by reading tagged fields up to the end offset in the
 * object header.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.ResolveAccountResponse;

import connection.ConnectionResult;

import safeparcel.SafeParcelReader;

public final class SignInResultPairCreator implements Parcelable.Creator {

  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults for absent fields are version 0 and null for both nested parcelables.
    int versionCode = 0;
    ConnectionResult connectionResult = null;
    ResolveAccountResponse resolution = null;
    // Fields are read in whatever order they appear in the parcel. Ids 1, 2 and 3 are decoded, and
    // any other id is skipped.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            // Id 3 is decoded as a nested ResolveAccountResponse using that type's own CREATOR.
            resolution =
                (ResolveAccountResponse)
                    SafeParcelReader.createParcelable(
                        parcel, header, ResolveAccountResponse.CREATOR);
          }
        } else {
          // Id 2 is decoded as a nested ConnectionResult using that type's own CREATOR.
          connectionResult =
              (ConnectionResult)
                  SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // After the loop, the reader checks that it stopped at the end offset before building the
    // pair.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInResultPair(versionCode, connectionResult, resolution);
  }

  /**
   * Creates a typed SignInResultPair array of the requested size.
   */
  public final Object[] newArray(int size) {
    return new SignInResultPair[size];
  }
}
