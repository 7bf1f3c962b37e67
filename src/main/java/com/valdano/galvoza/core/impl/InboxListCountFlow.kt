/*
 * Turns a flow of inbox message lists into a flow of counts: for each list it emits how many
 * entries have a deferredTill earlier than the current time.
 */
package com.valdano.galvoza.core.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.notification.view.NotifInboxMessageView

class InboxListCountFlow(
    private val upstream: Flow<List<NotifInboxMessageView>>,
    private val timeProvider: () -> Long,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(InboxCountCollector(collector, timeProvider))
    }
}

class InboxCountCollector(
    private val collector: FlowCollector<Int>,
    private val timeProvider: () -> Long,
) : FlowCollector<List<NotifInboxMessageView>> {
    override suspend fun emit(value: List<NotifInboxMessageView>) {
        // At now = 1000, deferredTill values 500, 1000 and 1500 count as 1, and an empty list
        // emits 0.
        val filteredList = value.filter { it.placement.deferredTill < timeProvider() }
        collector.emit(filteredList.size)
    }
}
