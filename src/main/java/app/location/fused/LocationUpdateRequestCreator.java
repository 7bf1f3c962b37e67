/*
 * Rebuilds a LocationUpdateRequest from a parcel. It reads tagged fields while the parcel position
 * is below the end value from p9.b_2.w and stores ids 1 to 6 in locals. The locals then go to the
 * package-private constructor. A field that never appears keeps its default.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p9.b_2.w(parcel);
        // Version stays 1 when field 1 is absent; createForCallbacks writes 2.
        int version = 1;
        IBinder locationCallback = null;
        IBinder statusCallback = null;
        IBinder fusedCallback = null;
        PendingIntent intent = null;
        WrappedLocationRequest request = null;
        // Field ids match those written in LocationUpdateRequest.writeToParcel
        while (parcel.dataPosition() < end) {
            int next = p9.b_2.p(parcel);
            switch (p9.b_2.j(next)) {
                case 1:
                    version = p9.b_2.r(parcel, next);
                    break;
                case 2:
                    request = (WrappedLocationRequest) p9.b_2.c(parcel, next, WrappedLocationRequest.CREATOR);
                    break;
                case 3:
                    locationCallback = p9.b_2.q(parcel, next);
                    break;
                case 4:
                    intent = (PendingIntent) p9.b_2.c(parcel, next, PendingIntent.CREATOR);
                    break;
                case 5:
                    statusCallback = p9.b_2.q(parcel, next);
                    break;
                case 6:
                    fusedCallback = p9.b_2.q(parcel, next);
                    break;
                // Ids other than 1 to 6 are handed to p9.b_2.v instead of stopping the loop.
                default:
                    p9.b_2.v(parcel, next);
                    break;
            }
        }
        p9.b_2.i(parcel, end);
        return new LocationUpdateRequest(version, request, locationCallback, intent, statusCallback, fusedCallback);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationUpdateRequest[size];
    }
}
