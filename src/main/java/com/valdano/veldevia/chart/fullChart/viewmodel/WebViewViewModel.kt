package com.valdano.veldevia.chart.fullChart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import bolt3.EventType
import bolt3.Topic2
import chart.ChartsHistoryRepository
import chart.MarketHoursRepository
import app.chart3.ChartPreferenceStore as ChartPreferences
import chartresult.PreferenceResult
import charttype.ChartType
import app.vault.write.ChimeraWriteHandler
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.config5.ChartPreferenceKey
import infodetails.InfoDetailsStrings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import snackbar.SnackBarMessage
import preference.PreferenceMode
import app.bolt.models.QuoteDataEvent
import data.remote.model.ChartPreferenceDto
import data.remote.model.ChartTypeDto
import data.remote.model.FetchHistoricalDataModel
import data.remote.model.ResponseDto
import app.layout2.WelneVoBasicInfo
import ape.atoms.snackbar.ResultStatus
import app.thread.TaskExecutor
import app.network7.HostSettings
import app.ui.util.empty
import kotlinx.coroutines.Dispatchers

class WebViewViewModel(
    private val chartsConfig: ChartPreferences,
    private val chartsHistoryRepo: ChartsHistoryRepository,
    private val boltSubscriptionHandler: BoltLifeCycleSubscriptionHandlerV2,
    private val marketTime: MarketHoursRepository,
    private val gson: Gson,
    private val chimeraWrite: ChimeraWriteHandler,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    private var range: Pair<Long, Long>? = null

    private val _ready = MutableStateFlow(true)
    val ready: StateFlow<Boolean> = _ready

    private var welneVo = MutableStateFlow<WelneVoBasicInfo?>(null)

    fun getWelneVo() = welneVo

    private val _snackBar = MutableStateFlow<SnackBarMessage?>(null)
    val snackBar: StateFlow<SnackBarMessage?> = _snackBar

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    // ** busy **
    private val _busy = MutableStateFlow(false)
    val busy = _busy.asStateFlow()

    // SymbolUuid
    private val uuidFlow = MutableStateFlow(String.empty())

    init {
        // Registered in init, before the collectors below start reading boltEventFlow.
        boltSubscriptionHandler.let {
            it.setName("WebViewViewModel")
            it.attachViewModel(this)
        }

        // Start collecting bolt quote events and symbol requests
        loadQuoteUpdates()
        collectSymbols()
    }

    private val _statement = MutableStateFlow("")
    val statement = _statement.asStateFlow()

    private var pending: Pair<Long, String> = -1L to String.empty()

    private fun isInRange(quote: QuoteDataEvent): Boolean {
        // No quote passes until collectSymbols has stored a range from the market sessions; before
        // that every event is dropped.
        val bounds = range ?: return false
        return quote.timeStamp >= bounds.first && quote.timeStamp <= bounds.second
    }

    /**
     * Writes the chart preference and reports the outcome.
     *
     * The method performs the following:
     * 1. Converts a chart type identifier to a [ChartPreferenceKey].
     * 2. Uses the [chimeraWrite] client to write the preference; unknown chart types are ignored.
     * 3. Invokes [handleWriteResult] to notify the caller of the operation outcome via a callback.
     *
     * @param chartType The string representation of the chart type.
     * @param data The [JsonObject] containing the chart preference data to be written.
     * @param uuid The unique identifier of the callback function on the JS side to be triggered upon completion.
     * @param mode Operation mode: [PreferenceMode.CLEAR] for reset-to-default or [PreferenceMode.SAVE] for user-defined preferences.
     *
     * Runs in [TaskExecutor.ioScope].
     */
    private fun sendPreference(
        chartType: String,
        data: JsonObject,
        uuid: String,
        mode: PreferenceMode = PreferenceMode.CLEAR
    ) {
        TaskExecutor.ioScope.launch {
            val key = chartPreferenceKey(chartType)
            // Chart types without a preference key never reach handleWriteResult, so the JS
            // callback for uuid is never invoked.
            if (key != ChartPreferenceKey.UNKNOWN) {
                val response = chimeraWrite.writeGson(key, data)
                handleWriteResult(uuid, response.success, mode)
            }
        }
    }

    /**
     * Handles the result of the chart preference write operation.
     *
     * Based on the [success] flag, it determines whether to display a success or error snackbar
     * and invokes the callback with a [PreferenceResult] containing true or false.
     *
     * @param uuid The unique identifier for the callback function on the JS side.
     * @param success Whether the write was successful.
     * @param mode [PreferenceMode] to determine if the message varies for "Clear" vs "Save".
     */
    private fun handleWriteResult(uuid: String, success: Boolean, mode: PreferenceMode) {
        if (success) {
            val result = PreferenceResult(true)
            // Only show a success snackbar in CLEAR mode
            if (mode == PreferenceMode.CLEAR) {
                showSnackBar(resourceProvider.getString(InfoDetailsStrings.resetPreferenceSuccess), ResultStatus.Success)
            }
            val json = gson.toJson(result)
            runCallback(uuid, json)
        } else {
            val result = PreferenceResult(false)
            showSnackBar(resourceProvider.getString(
                if (mode == PreferenceMode.CLEAR) InfoDetailsStrings.resetPreferenceFailure
                else InfoDetailsStrings.savePreferenceFailure), ResultStatus.Error)
            // On failure the result goes in extra and data stays empty; on success the result is
            // sent as data.
            runCallback(uuid, extra = gson.toJson(result))
        }
    }

    private fun loadQuoteUpdates() {
        viewModelScope.launch {
            boltSubscriptionHandler.getBoltEventFlow()
                .flowOn(Dispatchers.Default)
                .collect {
                    // Quote events are dropped until subscribeQuote has set a non-default id and a
                    // non-empty callback uuid. The uuid in pending is the JS callback that
                    // receives each quote payload.
                    val symbolId = pending.takeIf { entry -> entry.first != -1L }?.takeIf { entry ->
                        entry.second != String.empty()
                    } ?: return@collect
                    if (isInRange(it))
                        runCallback(symbolId.second, it.jsonData)
                }
        }
    }

    /**
     * Internal helper to convert a string JSON payload into a [JsonObject] and save it.
     *
     * @param chartType String identifier for the chart provider.
     * @param preference The preference string to be parsed and saved.
     * @param uuid The unique identifier for the WebView callback function.
     * @see sendPreference
     */
    private fun savePreference(
        chartType: String, preference: String, uuid: String
    ) {
        // Gson throws on malformed preference text before any write is attempted.
        val json = gson.fromJson(preference, JsonObject::class.java)
        sendPreference(chartType, json, uuid, PreferenceMode.SAVE)
    }

    /**
     * Maps a chart identifier string to its corresponding [ChartPreferenceKey].
     *
     * Determines which Chimera preference key is targeted based on the provider.
     *
     * @param chartType String representation of the chart.
     * @return The associated [ChartPreferenceKey] enum, or [ChartPreferenceKey.UNKNOWN]
     * if the provider is not supported for preferences.
     */
    private fun chartPreferenceKey(chartType: String) = when (ChartType.fromValue(chartType)) {
        ChartType.CHART_IQ -> ChartPreferenceKey.USER_CHART_IQ_CHART_PREFERENCES
        ChartType.TRADING_VIEW -> ChartPreferenceKey.USER_TRADING_VIEW_CHART_PREFERENCE_KEY
        else -> ChartPreferenceKey.UNKNOWN
    }

    private fun showSnackBar(message: String, status: ResultStatus) = viewModelScope.launch {
        _snackBar.emit(SnackBarMessage(status, message))
    }

    private fun dispatchJsonResponse(uuid: String, json: String) {
        // Gson throws on text that is not valid JSON. The parsed element is wrapped in ResponseDto
        // before being sent.
        val element = gson.fromJson(json, JsonElement::class.java)
        val response = ResponseDto(element)
        val responseJson = gson.toJson(response)
        runCallback(uuid, responseJson)
    }

    fun setStatement(statement: String) {
        launchInLifecycle {
            _statement.value = statement
        }
    }

    fun setSymbolUuid(uuid: String) {
        launchInLifecycle { uuidFlow.value = uuid }
    }

    fun collectSymbols() {
        viewModelScope.launch {
            uuidFlow.filter { it.isNotEmpty() }.collect { uuid ->
                val scrip = welneVo.value ?: return@collect
                val symbols = marketTime.fetchMarketSessions(scrip.exchangeSymbol, "EQUITY")
                val list = symbols.map { WelneVoBasicInfo.MarketTiming(it.getStart(), it.getEnd()) }
                // Mutates the shared scrip in place so the serialized JSON below includes the
                // market hours.
                scrip.marketHours = list
                val start = list.minOfOrNull { it.start }
                val end = list.maxOfOrNull { it.end }
                // With no sessions, the previous range is kept, or it stays null and every quote
                // is rejected.
                if (start != null && end != null) range = Pair(start, end)
                val str = gson.toJson(scrip)
                runCallback(uuid, str)
            }
        }
    }

    fun onSavePreference(data: String, uuid: String) {
        val dto = gson.fromJson(data, ChartPreferenceDto::class.java)
        // Chart types other than these two are ignored without any callback.
        when (ChartType.fromValue(dto.chartType)) {
            ChartType.CHART_IQ, ChartType.TRADING_VIEW -> savePreference(dto.chartType, dto.preference, uuid)
            else -> Unit
        }
    }

    fun runCallback(uuid: String, data: String = "", extra: String? = String.empty()) {
        // A null extra is interpolated as the text null, so JS receives the string 'null' rather
        // than an empty string. The data and extra arguments default to empty strings.
        setStatement("chartBridge.callbackHandler('${uuid.escapeJs()}','${data.escapeJs()}', '${extra?.escapeJs()}')")
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun String.escapeJs() = replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r")

    fun storeRequest(data: String, uuid: String) {
        _loading.value = true
        // Kept in SavedStateHandle so resumePendingPreference can still find the request after the
        // process is recreated; finishRequest clears both keys.
        savedStateHandle["data"] = data
        savedStateHandle["uuid"] = uuid
    }

    /**
     * Toggles the current value of [ready].
     */
    fun flipReady() = _ready.update { !it }

    /**
     * Sets [ready] to true if it is false, then toggles [busy].
     */
    fun startBusyLoop() {
        viewModelScope.launch {
            if (!_ready.value) flipReady()
            _busy.update { !it }
        }
    }

    fun subscribeQuote(id: Long, uuid: String) {
        // pending is set before the subscription so events that arrive afterwards already have a
        // callback id.
        pending = id to uuid
        boltSubscriptionHandler.subscribeOnlyTopics(listOf(Topic2(id, EventType.QUOTE_DATA)))
    }

    /**
     * Unlike subscribeQuote, this leaves pending unchanged, so events still go to the last stored
     * callback uuid, if any.
     */
    fun subscribeQuoteWithFlag(id: Long) {
        boltSubscriptionHandler.subscribeTopicsWithFlag(
            listOf(
                Topic2(
                    id, EventType.QUOTE_DATA
                )
            ), true
        )
    }

    fun resumePendingPreference() {
        val data = savedStateHandle.get<String>("data")
        val uuid = savedStateHandle.get<String>("uuid")

        // data and uuid are read before this call because finishRequest removes them. Passing true
        // clears loading and the saved state without sending the not-completed callback.
        finishRequest(true)

        if (!data.isNullOrBlank() && !uuid.isNullOrBlank()) {
            val request = gson.fromJson(data, ChartTypeDto::class.java)
            // An empty object in the default CLEAR mode resets the stored preference to defaults.
            // This path shows a success snackbar.
            sendPreference(request.chartType, JsonObject(), uuid)
        }
    }

    fun finishRequest(completed: Boolean = false) {
        // Only an unfinished request reports back, with empty data and the not-completed message
        // as extra.
        if (!completed) savedStateHandle.get<String>("uuid")?.let {
            if (it.isNotBlank()) runCallback(
                it, extra = resourceProvider.getString(InfoDetailsStrings.requestNotCompleted)
            )
        }

        _loading.value = false
        savedStateHandle.remove<String>("data")
        savedStateHandle.remove<String>("uuid")
    }

    fun fetchHistory(
        to: Long, from: Long, interval: String, instrmentId: String, uuid: String
    ) {
        launchInLifecycle {
            val outcome = chartsHistoryRepo.fetchOhlcv(to, from, interval, instrmentId)
            if (outcome.isSuccess) {
                val json = gson.toJson(FetchHistoricalDataModel(outcome.data, true))
                runCallback(uuid, json)
            } else runCallback(uuid, extra = outcome.error?.message)
        }
    }

    fun getBoltSubscriptionHandler() = boltSubscriptionHandler

    fun fetchChartUrl(data: String, uuid: String) {
        val request = gson.fromJson(data, ChartTypeDto::class.java)
        launchInLifecycle {
            when (ChartType.fromValue(request.chartType)) {
                ChartType.CHART_IQ ->
                    dispatchJsonResponse(uuid, chartsConfig.resetChartIqPreferences())

                ChartType.TRADING_VIEW ->
                    dispatchJsonResponse(uuid, chartsConfig.resetTradingViewPreferences())

                else -> Unit
            }
        }
    }

    suspend fun getShareLink(): String {
        val shareInfo = chartsConfig.getChartType()
        return "https://static.tradingapp.example/web/trade/shared/charts/${shareInfo.instrumentId}/${shareInfo.interval}"
    }

    /**
     * The chart page of the user's chart provider (the stored chart type's id, "ciq" by default),
     * on the static host the share links use; the host setting points it at this machine.
     */
    suspend fun getChartUrl(): String =
        HostSettings.resolve("https://static.tradingapp.example/web/trade/charts/${chartsConfig.getChartType().id}")!!

    fun getGson() = gson

    fun getPendingQuote() = pending
}
