/*
 * Implements CacheCallback, holding a Logger built on first access of lazyService and a private
 * cache map.
 */
package app.messaging2

import app.cache.CacheCallback
import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule

class ServiceLocator : CacheCallback {

    private val lazyService: Lazy<Logger> = lazy {
        logger(BullhornModule::class, { BullhornModule() })
    }

    private var cache = HashMap<String, Any>()
    companion object {
    }
}
