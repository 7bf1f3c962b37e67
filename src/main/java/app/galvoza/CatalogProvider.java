package app.galvoza;

import app.notify.NotificationDispatcher;
import it0.d_2;
import it0.g_2;

public final class CatalogProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public CatalogProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CatalogProvider create(GalvozaServices galvozaServices) {
        return new CatalogProvider(galvozaServices);
    }

    /**
     * Taken from getTracker; the cast throws ClassCastException unless it is a
     * NotificationDispatcher.
     */
    public static NotificationDispatcher provideCatalog(GalvozaServices galvozaServices) {
        return (NotificationDispatcher) g_2.d(galvozaServices.getTracker());
    }

    @Override
    public NotificationDispatcher get() {
        return provideCatalog(this.galvozaServices);
    }
}
