/*
 * Holds a scrip list screen's display state as separate state flows: title, subtitle, description,
 * instrument list and loading state, all filled by subclasses through the setters. startViewModel
 * runs the subclass's initialize, registers with the subscription handler, then starts the live
 * sync. The sync combines tick events with a code-keyed map of the same ScreenerStock objects that
 * the list holds, and writes price fields into them in place.
 */
package com.valdano.veldevia.discovery.viewmodel

import app.bolt.subscription.LifecycleSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import discovery.DiscoveryLoadingState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import discover.InstrumentMapper
import app.recommendation.Instrument
import screener3.ScreenerStock
import uistate.DiscoveryState
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope

abstract class BaseScripListViewModel(
    val boltSubscriptionHandler: LifecycleSubscriptionHandler,
) : BaseViewModel() {

    private val _title = MutableStateFlow(String.empty())
    val titleFlow: StateFlow<String> = _title

    private val _subTile = MutableStateFlow(String.empty())
    val subTitleFlow: StateFlow<String> = _subTile

    private val _description = MutableStateFlow(String.empty())
    val descriptionFlow: StateFlow<String> = _description

    private val _instruments = MutableStateFlow<List<ScreenerStock>>(emptyList<ScreenerStock>().toImmutableList())
    val instrumentsFlow: StateFlow<List<ScreenerStock>> = _instruments

    private val _uiState = MutableStateFlow(DiscoveryLoadingState(DiscoveryState.PROGRESS))
    val uiStateFlow: StateFlow<DiscoveryLoadingState> = _uiState

    /**
     * Shares its instances with _instruments, so a tick written here shows up in the items of
     * instrumentsFlow.
     */
    private val _scripsByKey = MutableStateFlow<Map<Int, ScreenerStock>>(emptyMap())

    /**
     * Each call starts another sync collector, so it is meant to be called once per instance.
     */
    fun startViewModel() {
        initialize()
        // Anonymous subclasses have a null simpleName, so the literal name is used for them.
        boltSubscriptionHandler.setHandlerName(this::class.simpleName ?: "BaseScripListViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        launchSyncScrips()
    }

    abstract fun initialize()

    // Applies each live tick to the scrip with the matching code.
    private fun launchSyncScrips() = launchInLifecycleScope {
        // combine re-runs with the latest tick and the latest map whenever either changes. A tick
        // with no matching code changes nothing. Only the field writes matter, since collect()
        // discards the returned value.
        combine(
            boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow(),
            _scripsByKey,
        ) { tickEvent, scripsMap ->
            val scripEntity = scripsMap[tickEvent.boltId.toInt()]
            scripEntity?.let {
                it.height = tickEvent.change
                it.scale = tickEvent.changePercent
                it.width = tickEvent.ltp
            }
            scripEntity
        }.collect()
    }

    fun setTitle(title: String) {
        _title.value = title
    }

    fun setSubTitle(subTile: String) {
        _subTile.value = subTile
    }

    fun setDescription(description: String) {
        _description.value = description
    }

    fun setInstruments(instruments: List<Instrument>) {
        val scripItems = instruments.map { with(InstrumentMapper) { it.toDisplayModel() } }.toImmutableList()
        // associateBy keeps the last item for a repeated code. The map is replaced before the
        // list, so ticks go to the new objects.
        _scripsByKey.value = scripItems.associateBy { it.getCode().toInt() }
        _instruments.value = scripItems
    }

    fun setUiState(uiState: DiscoveryState) {
        _uiState.update { it.copy(state = uiState) }
    }

    /**
     * Besides setting ERROR, this clears any title and subtitle held in the loading state.
     */
    fun setErrorState(error: ErrorResponse?) {
        _uiState.update {
            it.copy(state = DiscoveryState.ERROR, title = null, subTitle = null)
        }
    }
}
