package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

import p9.b_2;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads tagged fields until the position reaches end. Id 1 becomes the first IdToken
        // argument, id 2 the second, and any other id goes to b_2.v.
        int end = b_2.w(parcel);
        // A field that is missing stays null, and a field that is repeated keeps its last value.
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = b_2.p(parcel);
            switch (b_2.j(header)) {
                default: {
                    b_2.v(parcel, header);
                    break;
                }
                case 2: {
                    second = b_2.d(parcel, header);
                    break;
                }
                case 1: {
                    first = b_2.d(parcel, header);
                }
            }
        }
        b_2.i(parcel, end);
        return new IdToken(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdToken[size];
    }
}
