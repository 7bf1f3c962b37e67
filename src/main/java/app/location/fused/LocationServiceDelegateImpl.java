/*
 * Forwards both delegate calls to the owning LocationServiceClient, through w() and I().
 */
package app.location.fused;

import android.os.IInterface;

final class LocationServiceDelegateImpl implements LocationServiceDelegate {

    private final LocationServiceClient client;

    LocationServiceDelegateImpl(LocationServiceClient client) {
        this.client = client;
    }

    @Override
    public final void disconnect() {
        client.w();
    }

    @Override
    public final IInterface getService() {
        // A non-null result of any other type throws ClassCastException at this cast.
        return (LocationManagerServiceInterface) client.I();
    }
}
