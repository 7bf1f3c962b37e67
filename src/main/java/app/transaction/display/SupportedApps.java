/*
 * Singleton holding a fixed list of three UPI app selections, each pairing a UpiApp with an
 * uppercase identifier string, plus a public constant DEFAULT_LIMIT of 8.
 */
package app.transaction.display;

import kotlin.collections.CollectionsKt;
import payment.instrument.UpiApp;
import payment.instrument.UpiAppSelection;

import java.util.List;

public final class SupportedApps {
    public static final SupportedApps INSTANCE = new SupportedApps();
    /**
     * Built once when the class loads; getSupportedApps hands every caller this same list
     * instance, ordered as the array is written.
     */
    private static final List<UpiAppSelection> supportedApps = CollectionsKt.listOf(new UpiAppSelection[]{new UpiAppSelection(new UpiApp("PhonePe", true, "com.valdano.app", null, null), "PHONE_PE"), new UpiAppSelection(new UpiApp("GPay", true, "com.google.android.apps.nbu.paisa.user", null, null), "G_PAY"), new UpiAppSelection(new UpiApp("Paytm", true, "net.one97.paytm", null, null), "PAYTM")});
    public static final int DEFAULT_LIMIT = 8;

    private SupportedApps() {
    }

    public final List<UpiAppSelection> getSupportedApps() {
        return supportedApps;
    }
}
