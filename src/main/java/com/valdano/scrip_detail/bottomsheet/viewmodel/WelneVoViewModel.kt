/*
 * Drives a stock-detail bottom sheet. On creation it fetches the basic-info element for the
 * instrument id in the SavedStateHandle and publishes it through tabUiState. It then subscribes
 * the bolt handler to that instrument and watches the watch-list filter to keep isBookmarked
 * current. Live bolt events then replace ltpFlow, and priceChangeFlow is derived from each event
 * and the close given to setPreviousClose. Section setters feed four state flows whose observers
 * log every change together with the previous value. The other methods emit snack-bar messages,
 * switch the sheet state and send analytics tagged with the current instrumentId and ppRefId.
 */
package com.valdano.scrip_detail.bottomsheet.viewmodel

import app.analytics.stock.EvbeRiaAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import app.layout2.BookmarkResponseData as BookmarkResponse
import app.layout2.toStatusMessage as toSnackBarMessage
import app.evberia.EvbeRiaChimeraErrorViewModel
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.offsetSeries
import evberia.config.EvbeRiaStore
import welnevo.WelneVoBasicInfoResponse as ScripDetailBasicInfoResponse
import welnevo.WelneVoSection
import app.format.AmountFormatter
import app.instruments.Exchange
import app.ui.util.empty
import infodescription.InfoDescriptionMap
import app.money.ShareInfoTopic
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.bolt.models.LTPEvent
import chart.MarketHoursRepository
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository as ScripDetailsRepository
import welnevo.model.ElementRequestModel
import welnevo.model.WelneVoTabsUiState as TabsUiState
import welnevo.model.toRequestItem
import server.time.ServerTimeProvider
import sheet.ClickVM
import sheet.InfoDescriptionState
import uierror.UiError as ChimeraError
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import strings.StringIds
import bolt3.Topic2
import transformer.ScripDetailBasicInfoTransformer
import datasource2.WatchlistRepositoryImpl as WatchListRepositoryV2

class WelneVoViewModel(
    private val repository: ScripDetailsRepository,
    savedStateHandle: SavedStateHandle,
    val boltSubscriptionHandler: BoltLifeCycleSubscriptionHandlerV2,
    private val transformer: ScripDetailBasicInfoTransformer,
    private val watchListRepository: WatchListRepositoryV2,
    private val evbeRiaAnalyticsLogger: EvbeRiaAnalytics,
    private val marketTime: MarketHoursRepository,
    private val serverTime: ServerTimeProvider,
    private val evbeRiaConfig: EvbeRiaStore,
    private val gson: Gson,
    private val evbeRiaChimeraErrorViewModel: EvbeRiaChimeraErrorViewModel,
) : BaseViewModel() {

    /**
     * Base close passed to offsetSeries for every price-change value; null until setPreviousClose
     * is called, and only that method writes it.
     */
    private var initialPriceClose: Long? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before any of the flows below exist and must touch only constructor parameters.
     */
    init {
        boltSubscriptionHandler.setName("WelneVoViewModel")
        boltSubscriptionHandler.attachViewModel(this)
    }

    /**
     * Starts with loading set so the sheet shows progress before the first fetch ends;
     * fetchBasicInfo clears loading on both its success and failure paths.
     */
    private val _tabUiState = MutableStateFlow(TabsUiState(loading = true))
    val tabUiState = _tabUiState.asStateFlow()

    private val _isMarketOpen = MutableStateFlow(false)
    val isMarketOpen = _isMarketOpen.asStateFlow()

    /**
     * Each missing SavedStateHandle key becomes an empty string. _instrumentId is the only one
     * replaced later (by switchToAlternateInstrument), and every fetch and analytics call reads
     * its value at call time.
     */
    private val _instrumentId = MutableStateFlow(savedStateHandle.get<String>("instrumentId") ?: "")
    private val _ppRefId = MutableStateFlow(savedStateHandle.get<String>("ppRefId") ?: "")
    private val _watchListId = MutableStateFlow(savedStateHandle.get<String>("watchListId") ?: "")
    /**
     * Both values are added to every payload built by logScripEvent and logSearchEvent, and
     * sourceWatchlist is also passed to trackLoaded.
     */
    val watchListName = MutableStateFlow(savedStateHandle.get<String>("watchListName") ?: "")
    val sourceWatchlist = MutableStateFlow(savedStateHandle.get<String>("source") ?: "")
    val instrumentId = _instrumentId.asStateFlow()

    val tab: String = savedStateHandle.get<String>("tab") ?: ""

    /**
     * Holds the LTP computed from the basic-info response until the first bolt event arrives, then
     * the latest bolt event.
     */
    private val _ltpFlow = MutableStateFlow(LTPEvent.zero)
    val ltpFlow: StateFlow<LTPEvent>
        get() = _ltpFlow.asStateFlow()

    private val _priceChangeFlow = MutableStateFlow(LTPEvent.zero)
    val priceChangeFlow: StateFlow<LTPEvent>
        get() = _priceChangeFlow.asStateFlow()

    private val _ltpCacheFlow = MutableStateFlow(LTPEvent.zero)

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the message, and a message emitted while nothing collects is dropped.
     */
    val snackBarFlow = MutableSharedFlow<SnackBarMessage>()
    private val _sheetUiState = MutableStateFlow(ClickVM.EXPANDED)
    val sheetUiState = _sheetUiState.asStateFlow()

    /**
     * These four flows only feed the analytics observers. Because a StateFlow ignores a value
     * equal to its current one, setting the same section twice logs once.
     */
    private val sectionLoaded = MutableStateFlow(String.empty())
    private val sectionClicked = MutableStateFlow(String.empty())
    private val sectionSubLoaded = MutableStateFlow(String.empty())
    private val sectionSubClicked = MutableStateFlow(String.empty())

    private val _infoDescriptionFlow = MutableStateFlow(InfoDescriptionState())
    val infoDescription: StateFlow<InfoDescriptionState> = _infoDescriptionFlow.asStateFlow()

    /**
     * Must stay below the flows it reads: launch on viewModelScope can start running at once, and
     * a flow declared after this block would not yet be initialized.
     */
    init {
        fetchBasicInfo()
        observeLtp()
        observeSectionLoaded()
        observeSectionClicked()
        observeSectionSubLoaded()
        observeSectionSubClicked()
    }

    /**
     * Returns LTPEvent.zero when either value is null or zero. For example, ltp 10500 and
     * prevClose 10000 give change 500 and changePercent 500 / 10000f * 100 = 5.0.
     */
    private fun computePriceChange(ltp: Long?, prevClose: Long?): LTPEvent {
        // Example of the zero case: prevClose 0 with any ltp falls through to LTPEvent.zero, so a
        // missing close never divides by zero.
        if (ltp != null && prevClose != null && ltp != 0L && prevClose != 0L) {
            val change = ltp - prevClose
            val changePercent = change / (if (prevClose == 0L) 1f else prevClose.toFloat()) * 100f
            return LTPEvent(ltp, AmountFormatter.paiseToRupees(ltp), changePercent, AmountFormatter.paiseToRupees(change))
        }
        return LTPEvent.zero
    }

    /**
     * Each event replaces ltpFlow. The change is recomputed with the close held at that moment, so
     * a close set later affects only later events until setPreviousClose recomputes it.
     */
    fun observeLtp() {
        viewModelScope.launch {
            boltSubscriptionHandler.getBoltStatusFlow().collect { ltp ->
                _ltpFlow.value = ltp
                _priceChangeFlow.value = ltp.offsetSeries(initialPriceClose)
            }
        }
    }

    /**
     * Before basic info loads the exchange is an empty string. The session bounds are inclusive:
     * with a session from 9:15 to 15:30, a server time of exactly 15:30 still counts as open. If
     * no session contains the time, the flag is left as it was.
     */
    fun checkMarketOpen() {
        launchInLifecycle {
            val currentTime = serverTime.getServerTime()
            val exchange = _tabUiState.value.basicInfoResponse?.selectedExchange ?: String.empty()
            val sessions = marketTime.fetchMarketSessions(exchange, "EQUITY")
            for (session in sessions) {
                if (currentTime < session.getStart() || currentTime > session.getEnd()) {
                    continue
                }
                _isMarketOpen.update { true }
                break
            }
        }
    }

    /**
     * Picks the first reference that has an id different from the current one, and returns without
     * change if there is none. The id is set before the fetch and before the analytics call, so
     * both use the new instrument.
     */
    fun switchToAlternateInstrument() {
        val alternateInstrument = _tabUiState.value.basicInfoResponse?.instrumentReferences?.firstOrNull {
            it.instrumentId != null && it.instrumentId != _instrumentId.value
        } ?: return
        _instrumentId.value = alternateInstrument.instrumentId ?: ""
        // Fetches without the loading flag, so the current content stays on screen while the new
        // instrument loads.
        fetchBasicInfo(false)
        alternateInstrument.exchange?.run {
            // onExchangeToggled logs its first argument as exchangeFrom and its second as
            // exchangeTo, so the opposite of BSE/NSE is logged as the exchange left and the
            // alternate's own code as the one switched to. Any code other than BSE is logged as a
            // switch from BSE.
            onExchangeToggled(
                if (this == Exchange.BSE.code) Exchange.NSE.code else Exchange.BSE.code, this
            )
        }
    }

    private fun subscribeToInstrument(instrumentId: Long) {
        boltSubscriptionHandler.subscribeOnlyTopics(listOf(Topic2(instrumentId)))
    }

    private fun trackLoaded(ppRefId: String?) {
        evbeRiaAnalyticsLogger.trackEvbeRiaLoaded(ppRefId ?: String.empty(), sourceWatchlist.value)
    }

    /**
     * Every call starts a new collection that lasts as long as viewModelScope. Each emitted list
     * sets isBookmarked to whether it is non-empty, and leaves the state untouched while
     * basicInfoResponse is still null.
     */
    private fun observeFilter(instrumentId: String) {
        viewModelScope.launch {
            watchListRepository.observeFilter(listOf(instrumentId)).collect {
                val hasData = it.isNotEmpty()
                _tabUiState.update { state ->
                    state.copy(
                        basicInfoResponse = state.basicInfoResponse?.copy(
                            isBookmarked = hasData
                        )
                    )
                }
            }
        }
    }

    /**
     * A null id keeps the previous ppRefId, so analytics go on using the id from the
     * SavedStateHandle or from an earlier fetch.
     */
    private fun updatePpRefId(ppRefId: String?) {
        if (ppRefId != null) {
            _ppRefId.update { ppRefId }
        }
    }

    /**
     * @param previousClose previousClose to calculate price change
     */
    fun setPreviousClose(previousClose: Long?) {
        initialPriceClose = previousClose
        // Recomputes at once from the latest LTP, so the shown change uses the new close without
        // waiting for the next bolt event.
        _priceChangeFlow.update {
            _ltpFlow.value.offsetSeries(initialPriceClose)
        }
    }

    private val selectedLineChartTime = MutableStateFlow(0L)
    private val expiryState: StateFlow<Long?> = MutableStateFlow(null)
    private val orderBookState: StateFlow<List<Any>> = MutableStateFlow(emptyList())

    /**
     * The time of the line-chart point the header shows (the header passes it on whenever the
     * selected point changes).
     */
    fun updateSelectedLineChartTime(time: Long) {
        selectedLineChartTime.value = time
    }

    /**
     * A derivative's expiry time; the basic info of this screen carries none, so it stays null.
     */
    fun expiryData(): StateFlow<Long?> = expiryState

    /**
     * The header's orders on this scrip (the order form's orderBookFlow has the same shape); no
     * source on this screen feeds it, so the list stays empty.
     */
    fun orderBookFlow(): StateFlow<List<Any>> = orderBookState

    /**
     * collapse or expand bottom sheet
     */

    fun setCollapsed(isCollapsed: Boolean) {
        _sheetUiState.value = when (isCollapsed) {
            true -> ClickVM.COLLAPSED
            false -> ClickVM.EXPANDED
        }
    }

    /**
     * Rising and unchanged prices both give 45f and only a falling price gives 135f. For example,
     * change -2.5 returns 135f and change 0 returns 45f.
     */
    fun isCollapsedLtp(ltp: LTPEvent): Float {
        if (ltp.change > 0)
            return 45f
        return if (ltp.change < 0)
            135f
        else
            45f
    }

    /**
     * Returns the launched Job. The message is dropped if nothing collects snackBarFlow at that
     * moment.
     */
    fun showSnackBar(messageToDisplay: String, snackBarType: ResultStatus) =
        viewModelScope.launch {
            snackBarFlow.emit(SnackBarMessage(snackBarType, messageToDisplay))
        }

    fun showBookmarkSnackBar(bookmarkResponse: BookmarkResponse) {
        viewModelScope.launch {
            snackBarFlow.emit(bookmarkResponse.toSnackBarMessage())
        }
    }

    /**
     * Replaces the whole info state and does not merge it with the previous map.
     */
    fun setInfoDescription(infoDescriptionMap: InfoDescriptionMap) {
        _infoDescriptionFlow.update { infoDescriptionMap.toInfoDescriptionState() }
    }

    // Analytics
    fun setSectionLoaded(section: String) {
        sectionLoaded.value = section
    }

    fun setSectionClicked(section: String) {
        sectionClicked.value = section
    }

    fun setSectionSubLoaded(section: String) {
        sectionSubLoaded.value = section
    }

    fun setSectionSubClicked(section: String) {
        sectionSubClicked.value = section
    }

    /**
     * lastValue lives outside the collector, so each event logs the transition from the previous
     * section. Setting "A" then "B" logs ("", "A") and then ("A", "B"). Collection also starts
     * with the initial empty string, which logs one event with both ends empty.
     */
    fun observeSectionLoaded() {
        var lastValue: String = String.empty()
        launchInLifecycle {
            sectionLoaded.distinctUntilChangedBy { it }.collect {
                trackSectionLoaded(lastValue, it)
                lastValue = it
            }
        }
    }

    /**
     * Same transition pattern as observeSectionLoaded, applied to clicks. It keeps its own
     * lastValue, so loaded and clicked histories never mix.
     */
    fun observeSectionClicked() {
        var lastValue: String = String.empty()
        launchInLifecycle {
            sectionClicked.distinctUntilChangedBy { it }.collect {
                trackSectionClicked(lastValue, it)
                lastValue = it
            }
        }
    }

    fun observeSectionSubLoaded() {
        var lastValue: String = String.empty()
        launchInLifecycle {
            sectionSubLoaded.distinctUntilChangedBy { it }.collect {
                trackSectionSubLoaded(lastValue, it)
                lastValue = it
            }
        }
    }

    fun observeSectionSubClicked() {
        var lastValue: String = String.empty()
        launchInLifecycle {
            sectionSubClicked.distinctUntilChangedBy { it }.collect {
                trackSectionSubClicked(lastValue, it)
                lastValue = it
            }
        }
    }

    /**
     * The third argument is always empty. The instrument id and ppRefId are read when the event
     * fires, so a switch to another instrument shows in every later event.
     */
    fun trackSectionClicked(from: String, to: String) {
        evbeRiaAnalyticsLogger.trackSectionSwitched(
            _instrumentId.value, _ppRefId.value, String.empty(), from, to, "SCRIP_DETAILS_SECTION_CLICKED"
        )
    }

    fun trackSectionLoaded(from: String, to: String) {
        evbeRiaAnalyticsLogger.trackSectionSwitched(
            _instrumentId.value, _ppRefId.value, String.empty(), from, to, "SCRIP_DETAILS_SECTION_LOADED"
        )
    }

    fun trackSectionSubClicked(from: String, to: String) {
        evbeRiaAnalyticsLogger.trackSectionSwitched(
            _instrumentId.value, _ppRefId.value, String.empty(), from, to, "SCRIP_DETAILS_SUB_SECTION_CLICKED"
        )
    }

    fun trackSectionSubLoaded(from: String, to: String) {
        evbeRiaAnalyticsLogger.trackSectionSwitched(
            _instrumentId.value, _ppRefId.value, String.empty(), from, to, "SCRIP_DETAILS_SUB_SECTION_LOADED"
        )
    }

    /**
     * Sends the instrument id in the same position where onBuySellClicked sends the ppRefId.
     */
    fun onBackClicked() {
        evbeRiaAnalyticsLogger.trackEvbeRiaAction(
            String.empty(), _instrumentId.value, "SCRIP_DETAILS_BACK_CLICKED"
        )
    }

    fun onWatchListBookmarkClicked(watchListName: String) {
        evbeRiaAnalyticsLogger.trackWatchlistAdded(
            String.empty(), _instrumentId.value, watchListName, "SCRIP_DETAILS_SUB_BOOKMARK_CLICKED"
        )
    }

    fun onWatchListBookmarkUnclicked(watchListName: String) {
        evbeRiaAnalyticsLogger.trackWatchlistAdded(
            String.empty(), _instrumentId.value, watchListName, "SCRIP_DETAILS_SUB_BOOKMARK_UNCLICKED"
        )
    }

    fun onBuySellClicked() {
        evbeRiaAnalyticsLogger.trackEvbeRiaAction(
            String.empty(), _ppRefId.value, "SCRIP_DETAILS_BUY_SELL_CLICKED"
        )
    }

    /**
     * Null exchanges are sent as empty strings rather than being skipped.
     */
    fun onExchangeToggled(newExchange: String?, previousExchange: String?) {
        evbeRiaAnalyticsLogger.trackExchangeToggled(
            _instrumentId.value,
            String.empty(),
            newExchange ?: String.empty(),
            previousExchange ?: String.empty()
        )
    }

    /** Shows [topic]'s title and description, and its per-metric items, in the info sheet. */
    fun onInfoTopicClicked(topic: ShareInfoTopic) {
        val info = topic.info
        // The topic title's entry comes first in the map. If an item has the same title, its
        // description replaces the topic's, because the right side of map + wins on equal keys.
        setInfoDescription(InfoDescriptionMap(mapOf(info.title to info.description) + info.items.associate { it.title to it.description }))
        onInfoButtonClicked(info.title)
    }

    fun onInfoButtonClicked(keyword: String) {
        evbeRiaAnalyticsLogger.trackKeywordSearch(
            String.empty(), _instrumentId.value, keyword, "SCRIP_DETAILS_I_BUTTON_CLICKED"
        )
    }

    /**
     * The value passed as watchListId is stored under a key chosen by isSelected, so each payload
     * carries only one of the two keys.
     */
    fun logWatchListSelection(scripId: String, watchListId: String, isSelected: Boolean) {
        logSearchScripActions(
            if (isSelected) "SCRIP_BOOKMARK_WATCHLIST_POPUP_LIST_SELECETD" else "SCRIP_BOOKMARK_WATCHLIST_POPUP_LIST_UNSELECETD",
            scripId
        ) {
            if (isSelected) {
                put("selectedWatchListName", watchListId)
            } else {
                put("unSelectedWatchListName", watchListId)
            }
        }
    }

    /**
     * Goes through logScripActions, while selection and save go through logSearchScripActions.
     * Both paths add the same source fields.
     */
    fun logWatchListCount(event: String, scripId: String, watchListCount: Int) {
        logScripActions(event, scripId) {
            put("watchListCount", watchListCount)
        }
    }

    fun logWatchListSaveClicked(
        scripId: String,
        selectedWatchList: List<String>,
        unSelectedWatchList: List<String>
    ) {
        logSearchScripActions("SCRIP_BOOKMARK_WATCHLIST_POPUP_SAVE_CLICKED", scripId) {
            // Lists are joined without spaces: ["Tech", "Banks"] becomes "Tech,Banks", and an
            // empty list becomes an empty string.
            put("watchListSelected", selectedWatchList.joinToString(","))
            put("watchListUnSelected", unSelectedWatchList.joinToString(","))
        }
    }

    /**
     * scripId is put before metaBlock runs, so a metaBlock that also puts "scripId" replaces it,
     * because HashMap.put overwrites equal keys.
     */
    fun logScripActions(event: String, scripId: String, metaBlock: HashMap<String, Any>.() -> Unit) {
        logScripEvent(event) {
            put("scripId", scripId)
            metaBlock()
        }
    }

    fun logScripEvent(action: String, metaBlock: HashMap<String, Any>.() -> Unit) {
        evbeRiaAnalyticsLogger.log(action, metaBlock) {
            put("source", sourceWatchlist.value)
            put("sourceWatchlistName", watchListName.value)
        }
    }

    fun logSearchEvent(action: String, metaBlock: HashMap<String, Any>.() -> Unit) {
        evbeRiaAnalyticsLogger.log(action, metaBlock) {
            put("source", sourceWatchlist.value)
            put("sourceWatchlistName", watchListName.value)
        }
    }

    fun logSearchScripActions(event: String, scripId: String, metaBlock: HashMap<String, Any>.() -> Unit) {
        logSearchEvent(event) {
            put("scripId", scripId)
            metaBlock()
        }
    }

    // adds the scrip to or removes it from the given watch list
    fun fetchWatchListBookmark(
        scripId: String,
        bookmarked: Boolean,
        watchListId: String,
        watchListName: String
    ) = viewModelScope.launch {
        // bookmarked describes the state before the click: true removes the scrip from the list
        // and false adds it.
        val bookmarkResponseV2 = if (!bookmarked) {
            watchListRepository.putValue(watchListId, scripId)
        } else {
            watchListRepository.removeCached(scripId, watchListId)
        }

        // The message text is picked before the result is known, but it is shown only on success.
        val successMessageDisplay =
            if (bookmarked) resourceProvider.getString(
                StringIds.removedFromWatchlist,
                watchListName
            ) else resourceProvider.getString(
                StringIds.addedToWatchlist,
                watchListName
            )

        // Success needs both isSuccess and non-null data. Analytics are logged only in this
        // branch, so a failed add or remove sends no bookmark event.
        if (bookmarkResponseV2.isSuccess && bookmarkResponseV2.data != null) {
            if (bookmarked) onWatchListBookmarkUnclicked(watchListName)
            else onWatchListBookmarkClicked(watchListName)
            snackBarFlow.emit(
                SnackBarMessage(
                    ResultStatus.Success,
                    successMessageDisplay
                )
            )
        } else {
            val error = bookmarkResponseV2.error
            val chimeraError = ChimeraError(error?.code, error?.message)
            // The error code is used as the snack-bar text, with defaultErrorMessage() as the
            // fallback when the code is null.
            snackBarFlow.emit(
                SnackBarMessage(
                    ResultStatus.Error,
                    chimeraError.code ?: defaultErrorMessage()
                )
            )
        }
    }

    fun chimeraErrorFor(errorType: String): ChimeraErrorCodeVM? =
        evbeRiaChimeraErrorViewModel.getErrorCode(errorType)

    /**
     * On success the steps run in this order: publish the state, seed ltpFlow, subscribe to the
     * instrument topic, watch the bookmark filter, store the ppRefId, and log the load.
     */
    fun fetchBasicInfo(shouldShowLoading: Boolean = true) {
        viewModelScope.launch {
            if (shouldShowLoading) {
                _tabUiState.update { currentState ->
                    currentState.copy(loading = true, error = "")
                }
            }

            // The request asks only for the BASIC_INFO element, so the code below takes the first
            // returned element as the basic-info response.
            val response = repository.getElements(
                ElementRequestModel(
                    instrumentId = _instrumentId.value,
                    elements = listOf(WelneVoSection.BASIC_INFO.toRequestItem())
                )
            )

            val successRes = response.data
            if (response.isSuccess && successRes != null) {
                val basicInfoResponse = successRes.data.orEmpty().first() as ScripDetailBasicInfoResponse

                val transformedResponse =
                    transformer.toWelneVoBasicInfo(
                        response = basicInfoResponse,
                        ppRefId = _instrumentId.value
                    )
                _tabUiState.update { currentState ->
                    currentState.copy(
                        loading = false,
                        error = "",
                        basicInfoResponse = transformedResponse
                    )
                }

                val ltp = basicInfoResponse.data?.ltp
                val prevClose = basicInfoResponse.data?.prevClose
                // Seeds ltpFlow from the response's own ltp and prevClose, so a price shows before
                // any bolt event arrives. For example, ltp 10500 and prevClose 10000 give a 5.0
                // percent change.
                val priceChange = computePriceChange(ltp, prevClose)
                _ltpFlow.update { priceChange }

                // A missing reference value subscribes to topic 0L.
                subscribeToInstrument(transformedResponse?.getReferenceValue(_instrumentId.value) ?: 0L)
                observeFilter(transformedResponse?.ppRefId ?: "")

                // Stores the response's ppRefId first, so every later section and action event
                // carries it.
                updatePpRefId(basicInfoResponse.data?.ppRefId)
                trackLoaded(basicInfoResponse.data?.ppRefId)
            } else {
                val error = response.error
                val chimeraError = ChimeraError(error?.code, error?.message)
                // The failure path keeps the previous basicInfoResponse and sets only the loading
                // flag and the error text.
                _tabUiState.update { currentState ->
                    currentState.copy(
                        loading = false,
                        error = chimeraError.code ?: defaultErrorMessage()
                    )
                }
            }
        }
    }

}
