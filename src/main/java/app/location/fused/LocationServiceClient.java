/*
 * Binds to a remote location manager service through the o9.h_2 superclass. The overrides supply
 * the service descriptor, the start action and a Bundle carrying the client name, and x turns the
 * returned IBinder into a typed interface. Other code reaches disconnect and service lookup
 * through the delegate field.
 */
package app.location.fused;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class LocationServiceClient extends o9.h_2 {

    /**
     * Built during field initialization, before the constructor body assigns clientName; the
     * delegate constructor only stores the reference.
     */
    protected final LocationServiceDelegate delegate = new LocationServiceDelegateImpl(this);

    private final String clientName;

    public LocationServiceClient(Context context, Looper looper,
                                 m9.e_2.b_2 connectionCallbacks,
                                 m9.e_2.c_2 connectionFailedListener, String clientName,
                                 o9.e_2 clientSettings) {
        super(context, looper, 23, clientSettings, connectionCallbacks, connectionFailedListener);

        this.clientName = clientName;
    }

    @Override
    protected Bundle F() {
        final Bundle extras = new Bundle();
        // The name is stored under the key "client_name"; a null clientName is stored as a null
        // value.
        extras.putString("client_name", clientName);
        return extras;
    }

    @Override
    protected String J() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected String K() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public int n() {
        return 11925000;
    }

    @Override
    protected IInterface x(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process that already implements LocationManagerServiceInterface
        // is used directly; any other binder is wrapped in LocationManagerServiceProxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        if (iInterface instanceof LocationManagerServiceInterface) {
            return (LocationManagerServiceInterface) iInterface;
        }
        return new LocationManagerServiceProxy(iBinder);
    }
}
