/*
 * Wraps a flow of drop message views in a cold flow. For each upstream list, it keeps the entries
 * whose deferredTill has passed, maps them to AdItems with the api's Gson and emits the result.
 * Each collect starts its own upstream collection with a new collector, so separate collectors
 * share no state.
 */
package com.valdano.galvoza.core.impl

import app.drop.DropDataModel as AdItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.notification.view.DropMessageView

/**
 * This public factory is the only way to get the flow, and both classes behind it stay private.
 */
fun getFilteredDropMessagesFlow(
    upstream: Flow<List<DropMessageView>>,
    apiImpl: DropEventsApiImpl,
    timeProvider: () -> Long,
): Flow<List<AdItem>> {
    return FilteredDropMessagesFlow(upstream, apiImpl, timeProvider)
}

private class FilteredDropMessagesFlow(
    private val upstream: Flow<List<DropMessageView>>,
    private val apiImpl: DropEventsApiImpl,
    private val timeProvider: () -> Long,
) : Flow<List<AdItem>> {
    /**
     * Upstream is collected in the caller's coroutine, and each upstream list produces exactly one
     * downstream emission.
     */
    override suspend fun collect(collector: FlowCollector<List<AdItem>>) {
        upstream.collect(FilteredDropMessagesCollector(collector, apiImpl, timeProvider))
    }
}

private class FilteredDropMessagesCollector(
    private val collector: FlowCollector<List<AdItem>>,
    private val apiImpl: DropEventsApiImpl,
    private val timeProvider: () -> Long,
) : FlowCollector<List<DropMessageView>> {
    override suspend fun emit(value: List<DropMessageView>) {
        // The time is read again for each item on every emission. The check is strict: at now =
        // 1000, a deferredTill of 1000 is dropped and 999 is kept.
        val filteredList = value.filter { it.placement.deferredTill < timeProvider() }
        // A list that filters down to nothing is still mapped and emitted, so collectors see it
        // become empty.
        val adItems = AdItemListMapper.toAdItems(filteredList, apiImpl.gson)
        collector.emit(adItems)
    }
}
