package app.bullhorn.subsystem

import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageDispatcher2
import app.bullhorn.messaging.MessagePublisher

/**
 * Bullhorn's API once the subsystem is up: reading stored messages, running syncs and topic
 * lookups.
 */
interface BullhornSubsystemApiProvider {
    fun getMessagePublisher(): MessagePublisher

    fun getMessageDispatcher(): MessageDispatcher2

    fun getFetchSource(): FetchSource
}
