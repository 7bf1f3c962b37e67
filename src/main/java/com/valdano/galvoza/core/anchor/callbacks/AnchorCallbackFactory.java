/*
 * Assembles a CRMApplicationStateReceiver in two steps. get() builds it through create from three
 * providers, then sets its listener field through AnchorCallbackInjector with a lazy handle on the
 * fourth provider. That dependency is not resolved until the receiver first asks for it. Each call
 * builds a new receiver.
 */
package com.valdano.galvoza.core.anchor.callbacks;

import com.valdano.galvoza.core.dismissal.NotificationCleanupProcessor;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AnchorCallbackFactory implements Factory {
    private final Provider conditionProvider;
    private final Provider dataProvider;
    private final Provider dismissalProvider;
    private final Provider listenerProvider;

    public AnchorCallbackFactory(Provider conditionProvider, Provider dataProvider, Provider dismissalProvider, Provider listenerProvider) {
        this.conditionProvider = conditionProvider;
        this.dataProvider = dataProvider;
        this.dismissalProvider = dismissalProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Takes only the three constructor arguments. get() adds the listener afterwards, so callers
     * of create alone must set it themselves.
     */
    public static CRMApplicationStateReceiver create(PNScheduleSyncConsumer pnScheduleSyncConsumer, CRMSyncAnchorConsumer crmSyncAnchorConsumer, NotificationCleanupProcessor notificationCleanupProcessor) {
        return new CRMApplicationStateReceiver(pnScheduleSyncConsumer, crmSyncAnchorConsumer, notificationCleanupProcessor);
    }

    @Override
    public CRMApplicationStateReceiver get() {
        // Providers map by position: conditionProvider gives the PNScheduleSyncConsumer,
        // dataProvider the CRMSyncAnchorConsumer, and dismissalProvider the
        // NotificationCleanupProcessor.
        CRMApplicationStateReceiver instance = create((PNScheduleSyncConsumer) this.conditionProvider.get(), (CRMSyncAnchorConsumer) this.dataProvider.get(), (NotificationCleanupProcessor) this.dismissalProvider.get());
        // DoubleCheck.lazy does not call listenerProvider here. The first get() on the Lazy
        // resolves it once, and later calls return that same value.
        AnchorCallbackInjector.setCallbackListener(instance, DoubleCheck.lazy(this.listenerProvider));
        return instance;
    }
}
