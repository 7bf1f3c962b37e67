/*
 * Supplies the BullhornPrefs returned by QueueProvider.getCoreConfig and throws
 * NullPointerException if it is null. get forwards to provideStore each time, with no caching.
 */
package app.bullhorn.wiring;

import app.bullhorn4.BullhornPrefs;

public final class StoreFactory implements dagger.internal.Factory {

    private final QueueProvider module;

    public StoreFactory(QueueProvider module) {
        this.module = module;
    }

    public static StoreFactory create(QueueProvider module) {
        return new StoreFactory(module);
    }

    public static BullhornPrefs provideStore(QueueProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getCoreConfig());
    }

    @Override
    public BullhornPrefs get() {
        return provideStore(this.module);
    }
}
