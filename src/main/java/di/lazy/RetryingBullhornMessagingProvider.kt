package di.lazy

import app.logging4.lazyInject
import bullhorn.BullhornModule
import app.messaging.MessagingProvider

class RetryingBullhornMessagingProvider : MessagingProvider {
    private val maxRetries: Int = 100
    /**
     * The module is injected on first read, not at construction.
     */
    private val lazyConfigService =
        lazy { lazyInject(this, BullhornModule::class) { BullhornModule() } }
}
