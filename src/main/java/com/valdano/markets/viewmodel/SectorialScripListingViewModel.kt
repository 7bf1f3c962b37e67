package com.valdano.markets.viewmodel

import androidx.lifecycle.viewModelScope
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.indexgroup.IndexGroupArgs
import app.layout2.IxsaVoData
import app.layout2.ScripItemInfo
import app.market.util.applyChangePercent
import app.market.util.applyChangeValue
import com.valdano.markets.InstrumentRepositoryImpl
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import period.Period

/**
 * The scrips of one sector (index group) opened from the sectoral performance widget: the group's
 * title and advance/decline split come from the route's arguments, the scrips from the group's
 * instrument list, and their prices follow the live topics the screen subscribes.
 */
class SectorialScripListingViewModel(
    private val indexGroupArgs: IndexGroupArgs,
    val instrumentRepository: InstrumentRepositoryImpl,
    val subscriptionHandler: LifecycleSubscriptionHandler,
) : BaseViewModel() {

    val sectorName: String = indexGroupArgs.indexGroupTitle

    val sectorIndex: IxsaVoData = indexGroupArgs.ixsaVoData

    private val _scripList = MutableStateFlow<ImmutableList<ScripItemInfo>>(persistentListOf())
    val scripList: StateFlow<ImmutableList<ScripItemInfo>> = _scripList.asStateFlow()

    init {
        subscriptionHandler.setHandlerName("SectScripVM")
        subscriptionHandler.attachViewModel(this)
        viewModelScope.launch {
            instrumentRepository.fetchIndicesScripList(indexGroupArgs.indexGroupId)
                .catch { }
                .collect { _scripList.value = it.toImmutableList() }
        }
        viewModelScope.launch {
            subscriptionHandler.getBoltHandler().getBoltStatusFlow().collect { event ->
                _scripList.value.firstOrNull { it.boltId == event.boltId }?.let { scrip ->
                    scrip.applyChangeValue(event, Period.TODAY)
                    scrip.applyChangePercent(event, Period.TODAY)
                    scrip.setWidth(event.ltp)
                }
            }
        }
    }
}
