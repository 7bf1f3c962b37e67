/*
 * Supplies the BullhornPrefs that DispatcherProvider.getCoreConfig returns and rejects a null
 * result with NullPointerException. get delegates to the static provideCache, so both entry points
 * apply the same check.
 */
package app.bullhorn.wiring;

import app.bullhorn4.BullhornPrefs;

public final class CacheFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public CacheFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static CacheFactory create(DispatcherProvider module) {
        return new CacheFactory(module);
    }

    public static BullhornPrefs provideCache(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getCoreConfig());
    }

    @Override
    public BullhornPrefs get() {
        return provideCache(this.module);
    }
}
