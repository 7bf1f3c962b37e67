/*
 * Rebuilds IdToken objects from parcels in the SafeParcel field format, while newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads tagged fields until the position reaches end. Id 1 becomes the first IdToken
        // argument, id 2 the second, and any other id goes to SafeParcelReader.skipUnknownField.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A string stays null when its field id never appears, and that null is passed to the
        // IdToken constructor.
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 1: {
                    // Case 1 is the last case in the switch, so the missing break cannot fall into
                    // another case.
                    first = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        // Confirms the loop stopped exactly at the object's end offset before the token is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdToken(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an IdToken-typed array of the requested size whose elements start null.
        return new IdToken[size];
    }
}
