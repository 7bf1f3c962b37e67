/*
 * Logs each event under the owning provider's tag, then casts it to LTPEvent; it relies on
 * LtpFilterFlow having removed other types upstream.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.LTPEvent
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class LtpCastCollector(
    private val collector: FlowCollector<LTPEvent>,
    private val provider: BoltSubscriptionProvider,
) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        Logger.log(provider.buildLogTag(), "$value")
        collector.emit(value as LTPEvent)
    }
}
