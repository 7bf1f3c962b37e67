/*
 * Exposes the logger of the messaging contract, which is read from BullhornContractHolder once,
 * when this holder is built.
 */
package app.bullhorn.wiring;

import app.bullhorn3.BullhornContractHolder;
import app.bullhorn.messaging.MessagingComponent;
import app.analytics.AnalyticsSink;

public final class ConfigHolder {

    private MessagingComponent apiConfig = BullhornContractHolder.INSTANCE.getBullhornContract();

    public final AnalyticsSink getRepository() {
        return apiConfig.getLogger();
    }
}
