/*
 * Supplies SubscriptionHub's logger as a callable object, built with a BullhornModule factory and
 * the hub's simple class name.
 */
package app.pubsub

import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule

object LoggerProvider : () -> Logger {
    override fun invoke() = SubscriptionHub.logger(
        BullhornModule::class,
        { BullhornModule() },
        className = SubscriptionHub::class.java.simpleName
    )
}
