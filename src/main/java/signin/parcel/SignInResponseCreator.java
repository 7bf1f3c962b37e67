/*
 * Rebuilds a SignInResponse by walking the parcel's tagged fields up to the end offset in the
 * object header.
 */
package signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {

  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);

    // Absent fields keep these defaults. A missing status code stays 0, so getStatus would then
    // report Status.R0.
    int versionCode = 0;
    int statusCode = 0;
    Intent intent = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // < Version code = 1 >
      if (fieldId != 1) {
        // < Status code = 2>
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            // < Intent = 3>
            intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
          }
        } else {
          statusCode = SafeParcelReader.readInt(parcel, header);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Decoding finishes by checking that reading stopped at the end offset before the response is
    // built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInResponse(versionCode, statusCode, intent);
  }

  /**
   * Creates a typed SignInResponse array of the requested size.
   */
  public final Object[] newArray(int size) {
    return new SignInResponse[size];
  }
}
