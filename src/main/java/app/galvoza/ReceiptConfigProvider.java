package app.galvoza;

import app.notify.CrmInfoProvider;
import it0.d_2;
import it0.g_2;

public final class ReceiptConfigProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public ReceiptConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ReceiptConfigProvider create(GalvozaServices galvozaServices) {
        return new ReceiptConfigProvider(galvozaServices);
    }

    /**
     * Taken from getHeaderFactory; the cast throws ClassCastException unless the object is a
     * SessionInfoContract.
     */
    public static CrmInfoProvider.SessionInfoContract provideReceiptConfig(GalvozaServices galvozaServices) {
        return (CrmInfoProvider.SessionInfoContract) g_2.d(galvozaServices.getHeaderFactory());
    }

    @Override
    public CrmInfoProvider.SessionInfoContract get() {
        return provideReceiptConfig(galvozaServices);
    }
}
