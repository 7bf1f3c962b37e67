package di.lazy

import app.cache.CacheProvider
import app.logging4.lazyInject
import bullhorn.BullhornModule

class BullhornCacheProvider : CacheProvider {
    /**
     * The module is injected on first read, not at construction.
     */
    private val lazyService =
        lazy { lazyInject(this, BullhornModule::class) { BullhornModule() } }
}
