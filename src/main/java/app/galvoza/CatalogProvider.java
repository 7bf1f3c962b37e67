/*
 * Dagger factory supplying the NotificationDispatcher that GalvozaServices.getTracker returns,
 * through the static provideCatalog that get() also uses.
 */
package app.galvoza;

import app.notify.NotificationDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public CatalogProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CatalogProvider create(GalvozaServices galvozaServices) {
        return new CatalogProvider(galvozaServices);
    }

    public static NotificationDispatcher provideCatalog(GalvozaServices galvozaServices) {
        // A null from getTracker throws NullPointerException; otherwise the object is returned as
        // is on each call.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getTracker());
    }

    @Override
    public NotificationDispatcher get() {
        return provideCatalog(this.galvozaServices);
    }
}
