/*
 * Creates a new CRMSyncAnchorConsumer on each get(), passing the NotificationCleanupProcessor from
 * its one provider to the constructor. create builds one from a processor the caller already
 * holds.
 */
package com.valdano.galvoza.core.anchor.callbacks;

import com.valdano.galvoza.core.dismissal.NotificationCleanupProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DismissalCallbackFactory implements Factory {
    private final Provider dismissalProvider;

    public DismissalCallbackFactory(Provider dismissalProvider) {
        this.dismissalProvider = dismissalProvider;
    }

    public static CRMSyncAnchorConsumer create(NotificationCleanupProcessor notificationCleanupProcessor) {
        return new CRMSyncAnchorConsumer(notificationCleanupProcessor);
    }

    @Override
    public CRMSyncAnchorConsumer get() {
        return create((NotificationCleanupProcessor) this.dismissalProvider.get());
    }
}
