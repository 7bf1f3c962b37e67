/*
 * Dagger factory supplying a CrmInfoProvider.SessionInfoContract, taken from
 * GalvozaServices.getHeaderFactory and cast to that interface.
 */
package app.galvoza;

import app.notify.CrmInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiptConfigProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public ReceiptConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ReceiptConfigProvider create(GalvozaServices galvozaServices) {
        return new ReceiptConfigProvider(galvozaServices);
    }

    public static CrmInfoProvider.SessionInfoContract provideReceiptConfig(GalvozaServices galvozaServices) {
        // The value is checked for null first, then cast. Null gives NullPointerException, and a
        // non-null object of another type gives ClassCastException.
        return (CrmInfoProvider.SessionInfoContract) Preconditions.checkNotNullFromProvides(galvozaServices.getHeaderFactory());
    }

    @Override
    public CrmInfoProvider.SessionInfoContract get() {
        return provideReceiptConfig(galvozaServices);
    }
}
