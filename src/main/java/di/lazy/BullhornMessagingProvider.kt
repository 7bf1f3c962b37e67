/*
 * Implements the messaging callback with a private lazy value, created on first access by calling
 * logger with BullhornModule's class and a constructor factory.
 */
package di.lazy

import app.logging4.logger
import bullhorn.BullhornModule
import app.messaging.BullhornCallback as MessagingProvider

class BullhornMessagingProvider : MessagingProvider {
    private val lazyService =
        lazy { logger(BullhornModule::class, { BullhornModule() }) }
}
