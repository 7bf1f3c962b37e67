package di.lazy

import app.logging4.lazyInject
import bullhorn.BullhornModule
import app.messaging.MessagingProvider

class BullhornMessagingProvider : MessagingProvider {
    /**
     * The module is injected on first read, not at construction.
     */
    private val lazyService =
        lazy { lazyInject(this, BullhornModule::class) { BullhornModule() } }
}
