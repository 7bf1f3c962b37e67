/*
 * Reads an AuthorizationRecord back from a parcel by walking its tagged fields up to the end
 * offset taken from the object header.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class AuthorizationRecordCreator implements Parcelable.Creator {

  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);

    // A field missing from the parcel leaves its value null in the rebuilt record, which makes
    // getStatus report Status.V0 when no token arrived.
    ArrayList list = null;
    String str = null;

    // Fields may come in any order. Id 1 fills the list, id 2 the token, and any other id is
    // skipped, so extra fields do not stop decoding.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          str = SafeParcelReader.createString(parcel, header);
        }
      } else {
        list = SafeParcelReader.createStringList(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AuthorizationRecord(list, str);
  }

  /**
   * Creates a typed AuthorizationRecord array of the requested size, as Parcelable.Creator
   * requires.
   */
  public final Object[] newArray(int size) {
    return new AuthorizationRecord[size];
  }
}
