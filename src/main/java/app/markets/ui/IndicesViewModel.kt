/*
 * Shows index quotes for one exchange, fixed at construction, over a selectable time range. A
 * collector reloads the indices whenever the range changes or a refresh is requested, and stores
 * them in a map keyed by boltId. A second collector combines that map with live status events and
 * the current range, and updates the matching item in place. Loading and refreshing state are
 * exposed as flows, and analytics events are logged through the injected logger.
 */
package app.markets.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.instruments.Exchange
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.market.util.applyChangePercent
import app.market.util.applyChangeValue
import app.ui.util.empty
import app.bolt.subscription.ViewPagerSubscriptionHandler
import com.valdano.markets.InstrumentRepositoryImpl
import com.valdano.markets.MarketConstants
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import markets.MarketsAnalytics
import period.Period

class IndicesViewModel @AssistedInject constructor(
    private val instrumentRepository: InstrumentRepositoryImpl,
    boltLifeCycleSubscriptionHandler: ViewPagerSubscriptionHandler,
    marketsAnalyticsLogger: MarketsAnalytics,
    @Assisted private val selectedExchange: Exchange,
    @Assisted private val timeRange: Period,
) : BaseViewModel() {
    private val analyticsLogger = marketsAnalyticsLogger

    val boltSubscriptionHandler = boltLifeCycleSubscriptionHandler

    /**
     * There is no replay or buffer, so a refresh emitted before the collector subscribes is
     * dropped.
     */
    private val _updateFlow = MutableSharedFlow<Unit>()

    /**
     * The whole map is replaced on each successful load. The values are mutable items that the
     * live-update collector edits in place.
     */
    private val _instruments = MutableStateFlow<Map<Long, ScripItemInfo>>(emptyMap())

    private val _loadingFlow = MutableStateFlow<Boolean>(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    private val _errorFlow = MutableStateFlow<ScripItemInfo?>(null)
    val errorFlow: StateFlow<ScripItemInfo?> = _errorFlow.asStateFlow()

    private val _refreshingFlow = MutableStateFlow<Boolean>(false)
    val refreshingFlow: StateFlow<Boolean> = _refreshingFlow.asStateFlow()

    private val _timeRanges = listOf(
        Period.TODAY,
        Period.WEEK,
        Period.MONTH,
        Period.YEAR_TO_DATE,
    )

    private val _timeRangeFlow = MutableStateFlow<Period>(timeRange)
    val timeRangeFlow = _timeRangeFlow.asStateFlow()

    private val timeRangeChips = _timeRanges.toImmutableList()

    /**
     * The list follows the map's insertion order, which is the order the repository returned the
     * items in.
     */
    val indexValues: StateFlow<ImmutableList<ScripItemInfo>> = _instruments
        .map { it.values.toImmutableList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<ScripItemInfo>().toImmutableList())

    /**
     * This runs after all property initializers, so the flows the collectors read already exist.
     */
    init {
        boltLifeCycleSubscriptionHandler.setHandlerName("IndVM")
        boltLifeCycleSubscriptionHandler.attachViewModel(this)
        startInstrumentCollector()
        observeIndexUpdates()
    }

    /**
     * If the fetch fails, catch clears the loading flag and ends the flow without emitting, so
     * _instruments keeps its previous map. associateBy keeps the last item for a duplicate boltId;
     * for example, ids 1, 2, 1 give two entries, and key 1 holds the third item.
     */
    private fun loadIndicesFlow(timeRange: Period): Flow<Map<Long, ScripItemInfo>> {
        return instrumentRepository.fetchIndices(
            exchange = selectedExchange,
            timeRange = timeRange
        ).onStart {
            _loadingFlow.value = true
        }.catch {
            _loadingFlow.value = false
        }.map { list ->
            list.associateBy { it.boltId }
        }.onEach {
            _loadingFlow.value = false
            _refreshingFlow.update { false }
        }.onCompletion {
            _refreshingFlow.update { false }
        }
    }

    private fun startInstrumentCollector() = viewModelScope.launch {
        // Each refresh request re-emits the currently selected time range
        val refreshFlow = _updateFlow.mapNotNull { _ -> timeRangeFlow.value }
        // timeRangeFlow emits its current value when collection starts, which triggers the first
        // load. transformLatest cancels a load still in flight when a new range or refresh
        // arrives.
        merge(timeRangeFlow, refreshFlow).transformLatest { timeRange ->
            emitAll(
                loadIndicesFlow(
                    timeRange
                )
            )
        }.flowOn(Dispatchers.Default)
        .collectLatest { instrument ->
            _instruments.value = instrument
        }
    }

    private fun observeIndexUpdates() = viewModelScope.launch {
        // combine emits nothing until each of the three sources has emitted at least once. After
        // that, any change to one source re-runs the block. Events whose boltId is not in the map
        // are ignored, and the lambda's result is discarded by collect().
        combine(
            _instruments,
            boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow(),
            timeRangeFlow
        ) { instruments, ltpEvent, timeRange ->
            instruments[ltpEvent.boltId]?.let { item ->
                item.applyChangeValue(ltpEvent, timeRange)
                // Both calls receive the current range, so a new range also re-applies the last
                // event to the item with that event's boltId.
                item.applyChangePercent(ltpEvent, timeRange)
                item.width = ltpEvent.ltp
            }
        }.collect()
    }

    fun trackScripClick(scripName: String) {
        analyticsLogger.subsectionCtaClicked(
            "watchListTab",
            ElementType.Index.value,
            "exchange",
            mapOf("scripName" to scripName)
        )
    }

    fun trackWatchListView() {
        analyticsLogger.subsectionLoaded(
            "watchListTab",
            ElementType.Index.value,
            selectedExchange.code
        )
    }

    /**
     * StateFlow skips a value equal to the current one, so selecting the same period again does
     * not trigger a reload.
     */
    fun setTimeRange(timeRange: Period) {
        _timeRangeFlow.value = timeRange
    }

    fun refresh() = viewModelScope.launch {
        _updateFlow.emit(Unit)
    }

    /**
     * The new exchange is logged alongside selectedExchange, which this method does not change.
     */
    fun trackExchangeChange(exchange: Exchange) {
        analyticsLogger.exchangeChanged(
            resourceProvider.getString(MarketConstants.EXCHANGE_SECTION),
            exchange.code,
            selectedExchange.code
        )
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        /**
         * Dagger matches assisted parameters by type, so this order can differ from the
         * constructor's.
         */
        fun create(timeRange: Period, exchange: Exchange): IndicesViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            timeRange: Period,
            exchange: Exchange,
        ) = object : ViewModelProvider.Factory {
            // modelClass is ignored and an IndicesViewModel is always created, so the cast holds
            // only when this class is the one requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(timeRange, exchange) as T
            }
        }
    }
}
