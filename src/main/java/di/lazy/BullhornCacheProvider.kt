/*
 * Implements the cache callback by holding a private lazy value, built on first access from logger
 * with BullhornModule's class and a factory.
 */
package di.lazy

import app.cache.CacheCallback as CacheProvider
import app.logging4.logger
import bullhorn.BullhornModule

class BullhornCacheProvider : CacheProvider {
    private val lazyService =
        lazy { logger(BullhornModule::class, { BullhornModule() }) }
}
