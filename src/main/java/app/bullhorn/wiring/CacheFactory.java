package app.bullhorn.wiring;

import app.bullhorn4.BullhornPrefs;

public final class CacheFactory implements it0.d_2 {

    private final DispatcherProvider module;

    public CacheFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static CacheFactory create(DispatcherProvider module) {
        return new CacheFactory(module);
    }

    public static BullhornPrefs provideCache(DispatcherProvider instance) {
        // Same BullhornPrefs type as StoreFactory, but sourced from DispatcherProvider rather than
        // from QueueProvider.
        return (BullhornPrefs) it0.g_2.d(instance.getCoreConfig());
    }

    @Override
    public BullhornPrefs get() {
        return provideCache(this.module);
    }
}
