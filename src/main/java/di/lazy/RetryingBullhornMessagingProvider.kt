/*
 * Implements the messaging callback with a fixed maxRetries of 100 and a private lazy value,
 * created on first access by calling logger with BullhornModule's class and a factory.
 */
package di.lazy

import app.logging4.logger
import bullhorn.BullhornModule
import app.messaging.BullhornCallback as MessagingProvider

class RetryingBullhornMessagingProvider : MessagingProvider {
    private val maxRetries: Int = 100
    private val lazyConfigService =
        lazy { logger(BullhornModule::class, { BullhornModule() }) }
}
