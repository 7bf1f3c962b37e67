/*
 * Parcelable request carrying a version, a wrapped location request, a pending intent and up to
 * three callbacks. The constructor turns raw IBinders into typed callbacks. writeToParcel writes
 * them back as binders under field ids 1 to 6, and LocationUpdateRequestCreator reads those ids to
 * rebuild the object through the same constructor. createForCallbacks builds a version-2 request
 * that holds only callbacks.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdateRequest extends p9.a_2 {

    public static final Parcelable.Creator<LocationUpdateRequest> CREATOR = new LocationUpdateRequestCreator();
    private int version;
    private WrappedLocationRequest request;
    private ia.p_2 locationCallback;
    private PendingIntent pendingIntent;
    private ia.m_2 statusCallback;
    private FusedProviderCallback fusedCallback;

    LocationUpdateRequest(int version, WrappedLocationRequest request,
                          IBinder locationCallback, PendingIntent pendingIntent,
                          IBinder statusCallback, IBinder fusedCallback) {
        this.version = version;
        this.request = request;
        // Null binders stay null; a non-null binder is passed through ia.q_2.e.
        this.locationCallback = locationCallback == null ? null : ia.q_2.e(locationCallback);
        this.pendingIntent = pendingIntent;
        this.statusCallback = statusCallback == null ? null : ia.n_2.e(statusCallback);
        if (fusedCallback == null) {
            this.fusedCallback = null;
        } else {
            // A same-process binder that implements FusedProviderCallback is used as is; any other
            // binder is wrapped in FusedProviderCallbackProxy.
            IInterface iface = fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            this.fusedCallback = iface instanceof FusedProviderCallback ? (FusedProviderCallback) iface : new FusedProviderCallbackProxy(fusedCallback);

        }
    }

    /**
     * statusCallback must be non-null because asBinder() is called on it directly. fusedCallback
     * may be null and is then stored as null. The request, location callback and pending intent
     * are all left null.
     */
    public static LocationUpdateRequest createForCallbacks(ia.m_2 statusCallback, FusedProviderCallback fusedCallback) {
        return new LocationUpdateRequest(2,
                null, null, null,
                statusCallback.asBinder(), fusedCallback == null ? null : fusedCallback.asBinder());
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The field ids 1 to 6 written here must match the cases in
        // LocationUpdateRequestCreator.createFromParcel, which rebuilds this object from them.
        int size = p9.c_2.a(out);
        p9.c_2.j(out, 1, this.version);
        p9.c_2.n(out, 2, this.request, flags, false);
        ia.p_2 locationListener = this.locationCallback;
        IBinder iBinder = null;
        // Each callback is written as its binder, or as null when unset, so the reading side can
        // rebuild it through the constructor.
        p9.c_2.i(out, 3, locationListener == null ? null : locationListener.asBinder(), false);
        p9.c_2.n(out, 4, this.pendingIntent, flags, false);
        ia.m_2 statusListener = this.statusCallback;
        p9.c_2.i(out, 5, statusListener == null ? null : statusListener.asBinder(), false);
        FusedProviderCallback fusedListener = this.fusedCallback;
        if (fusedListener != null) {
            iBinder = fusedListener.asBinder();
        }
        p9.c_2.i(out, 6, iBinder, false);
        p9.c_2.b(out, size);
    }
}
