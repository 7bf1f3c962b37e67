/*
 * Loads index items from the repository and exposes them through indexesFlow. It keeps bolt topic
 * subscriptions and live price values in step with those items. Each repository emission replaces
 * both the exposed list and the quotes map keyed by boltId. That map drives two collectors: one
 * subscribes to one Topic2 per key, and the other writes incoming bolt events into the matching
 * item. The handler is named and attached in init before these three collectors start.
 */
package com.valdano.markets.viewmodel

import androidx.lifecycle.viewModelScope
import bolt3.Topic2
import com.valdano.markets.IndexWidgetRepository
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.layout2.ScripItemInfo
import kotlinx.coroutines.Dispatchers

class IndexWidgetViewModel(
    private val indexWidgetRepository: IndexWidgetRepository,
    val boltLifeCycleSubscriptionHandlerV2: BoltLifeCycleSubscriptionHandlerV2
) : BaseViewModel() {

    /**
     * Holds an empty list until the repository's first emission arrives.
     */
    private val indexes = MutableStateFlow<ImmutableList<ScripItemInfo>>(emptyList<ScripItemInfo>().toImmutableList())
    val indexesFlow = indexes.asStateFlow()

    private val quotes = MutableStateFlow<Map<Long, ScripItemInfo>>(mapOf())

    init {
        boltLifeCycleSubscriptionHandlerV2.setName("Dashboard")
        boltLifeCycleSubscriptionHandlerV2.attachViewModel(this)

        observeIndexes()

        observeWatchlist()

        observeQuotes()
    }

    private fun observeIndexes() {
        indexWidgetRepository.fetchIndexWidgets()
            .flowOn(Dispatchers.IO)
            .onEach { indexWidgets ->
                indexes.value = indexWidgets.toImmutableList()

                // associateBy keeps the same item objects that are in indexes, so later in-place
                // edits show through indexesFlow. If two items share a boltId, the later one wins
                // the key: only it gets a topic and live updates.
                quotes.value = indexWidgets.associateBy { it.boltId }
            }
            // Errors from the repository are ignored.
            .catch { }
            .launchIn(viewModelScope)
    }

    // Keeps the bolt subscriptions in line with the indexes currently held.
    private fun observeWatchlist() = viewModelScope.launch {
        // Each new map yields the full topic list, and subscribeOnlyTopics is handed all of it. An
        // empty repository result gives an empty list.
        quotes.map { quoteList ->
            quoteList.keys.map { boltId ->
                Topic2(boltId)
            }
        }.onEach { topics ->
            boltLifeCycleSubscriptionHandlerV2.subscribeOnlyTopics(topics)
        }.collect()
    }

    // Applies live bolt updates to the matching index item.
    private fun observeQuotes() {
        viewModelScope.launch {
            // combine runs only once both flows have a value. It reruns on either side, so a new
            // quotes map gets the latest event reapplied.
            quotes.combine(boltLifeCycleSubscriptionHandlerV2.getBoltStatusFlow()) { quoteMap, boltEvent ->
                quoteMap[boltEvent.boltId]?.run {
                    height = boltEvent.change
                    scale = boltEvent.changePercent
                    width = boltEvent.ltp
                }

            }.collect()
        }
    }
}
