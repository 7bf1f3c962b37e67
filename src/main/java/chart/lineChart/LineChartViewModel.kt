/*
 * Holds line chart state and a current-time marker as state flows. Creation loads the chart and,
 * in parallel, pre-fetches the instrument's timings. Non-live charts first watch today's
 * pre-market and regular-market starts and show an empty chart between them. Live charts go
 * straight to resolving the series, fetching its history and transforming the candles. Each fetch
 * stores the server time that refreshIfStale checks, while updateLineChartRange derives the marker
 * separately.
 */
package chart.lineChart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.layout2.ResizableLayout
import app.thread.TaskExecutor
import app.ui.util.launchInLifecycle
import calendar.cache.ZalriDexCache
import chart.ChartsHistoryRepository
import com.github.mikephil.charting.data.Entry
import chart.lineChart.model.ChartRangeData
import chart.lineChart.repository.ChartsTimingRepository
import chart.lineChart.repository.ChartsTimingUseCase
import chart.lineChart.transformer.ChartsRemoteDataSource
import chart.lineChart.type.ChartType
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.calendar.SessionType
import server.time.ServerTimeProvider
import util.date.DateFormatter
import kotlin.coroutines.coroutineContext

class LineChartViewModel @AssistedInject constructor(
    private val chartsHistoryRepo: ChartsHistoryRepository,
    private val lineChartDataTransformer: ChartsRemoteDataSource,
    private val lineChartsRepo: ChartsTimingUseCase,
    private val serverTime: ServerTimeProvider,
    private val zalriDexRepo: ZalriDexCache,
    private val chartsTimingRepo: ChartsTimingRepository,
    @Assisted("instrumentId") private val instrumentId: String,
    @Assisted private val lineChartType: ChartType,
    @Assisted("exchange") private val exchange: String,
    @Assisted private val isLiveMode : Boolean
) : BaseViewModel() {

    /**
     * Marker data for the current moment, null whenever updateLineChartRange finds nothing to
     * show.
     */
    private val serverTimeState = MutableStateFlow<ChartRangeData?>(null)
    val serverTimeFlow = serverTimeState.asStateFlow()

    private val uiStateMutable = MutableStateFlow<LineChartUiState>(LineChartUiState(isLoading = true))
    val uiStateFlow = uiStateMutable.asStateFlow()

    // The running market-range collector, replaced on each reload.
    private var marketRangeJob: Job? = null

    init {
        loadChart()
        // Pre-fetch chart timings in the background.
        launchInLifecycle(TaskExecutor.ioContext) {
            chartsTimingRepo.fetchTiming(instrumentId)
        }
    }

    // Server time of the last chart fetch, used to decide whether to reload.
    private val lastFetchTime = MutableStateFlow<Long?>(null)

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        // The two String parameters carry distinct @Assisted names so Dagger can tell instrumentId
        // and exchange apart.
        fun create(@Assisted("instrumentId") instrumentID : String, chartType: ChartType, @Assisted("exchange") exchange : String, isLiveMode : Boolean) : LineChartViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            instrumentId: String,
            lineChartType: ChartType,
            exchange: String,
            isLiveMode : Boolean
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always builds a LineChartViewModel, so it must only be
                // requested for that class.
                return assistedFactory.create(instrumentId,lineChartType,exchange, isLiveMode) as T
            }
        }
    }

    // Shows an empty chart while the server time lies between today's earliest pre-market
    // start and earliest regular-market start; otherwise loads the chart series.
    private fun loadMarketRange(refresh: Boolean){
        launchInLifecycle {
            // Cancels the previous collector first, so only one session-window collection drives
            // loads at a time.
            marketRangeJob?.cancel()
            // Stores this coroutine's own Job so the next call can cancel it.
            marketRangeJob = coroutineContext[Job]
            // Captured once, so later emissions of the session flows are compared against this
            // same instant.
            val startTime = serverTime.getServerTime()

            val startOfDay = DateFormatter.startOfDay(startTime)

            val startTimeFlow = zalriDexRepo.observeEventsAt(startOfDay, SessionType.PRE_MARKET)

            val endTimeFlow = zalriDexRepo.observeEventsAt(startOfDay, SessionType.REGULAR_MARKET)

            // Takes the earliest start of each session type today, or null when that session has
            // no events; collectLatest drops a still-running handler when new events arrive.
            combine(startTimeFlow,endTimeFlow){s,a -> Pair(s.minOfOrNull { it.getStart() }, a.minOfOrNull { it.getStart() }) }.collectLatest{
                if(it.first == null || it.second == null){
                    loadChartSeries(refresh)
                }
                else if(startTime < it.first!! || startTime >= it.second!!){
                    loadChartSeries(refresh)
                }
                else{
                    uiStateMutable.value = LineChartUiState()
                }
            }

        }
    }

    fun loadChartSeries(refresh : Boolean = true) {
        if(refresh){
            // Only a refreshing load clears existing data; otherwise the current chart stays
            // visible until the new result replaces it.
            uiStateMutable.update { LineChartUiState(isLoading = true, type = lineChartType) }
        }
        viewModelScope.launch {
            // 1. Resolve the chart series (start time and range)
            val series = lineChartsRepo.getChartSeries(instrumentId,lineChartType,exchange)
            // 2. Fetch the chart history for that series
            val result = chartsHistoryRepo.fetchClosing(series)

            val candles = result.data
            // Success needs both the flag and non-null candles; either failing counts as an error.
            if(result.isSuccess && candles != null){
                val effectiveStart = series.from
                lineChartType.applyRange(series.range)
                uiStateMutable.value = lineChartDataTransformer.transform(candles, effectiveStart, lineChartType)
            }
            else{
                uiStateMutable.update {
                    // Keeps any previously shown chart data while flagging the error.
                    it.copy(isLoading = false, isError = true)
                }
            }

            // Recorded after failures too, so a failed fetch also counts as recent for
            // refreshIfStale.
            lastFetchTime.value = serverTime.getServerTimeSync()
        }
    }

    /**
     * Reloads the chart if it has not been fetched yet or was last fetched
     * before the time [maxAgeMs].
     */
    fun refreshIfStale(maxAgeMs: Long) {
        val lastFetch = lastFetchTime.value
        // maxAgeMs is compared as a timestamp: with a last fetch at 5000 and maxAgeMs 6000 the
        // chart reloads, while at 7000 it does not.
        if (lastFetch == null || lastFetch < maxAgeMs) {
            // Only the very first load resets to the loading state; later reloads update quietly.
            loadChart(refresh = lastFetch == null)
        }
    }

    private fun loadChart(refresh : Boolean = true){
        // Non-live charts go through the session-window check, which may show an empty chart
        // instead of loading.
        if (!isLiveMode) {
            loadMarketRange(refresh)
            return
        }
        loadChartSeries(refresh)
    }

    fun updateLineChartRange(resizableLayout: ResizableLayout?, uiState: LineChartUiState){
        viewModelScope.launch {
            val serverTime = serverTime.getServerTime()
            var rangeData : ChartRangeData? = null
            // For other chart types, or a zero last price, rangeData stays null and clears
            // serverTimeState.
            if(lineChartType == ChartType.ONE_DAY && resizableLayout != null && resizableLayout.width != 0.0f) {
                // The last price in paise, e.g. 123.45 gives 12345.
                val assetValue = resizableLayout.width * 100
                val xMinVal = uiState.xMin
                val xMaxVal = uiState.xMax

                // Both bounds of the passed state must be set, though currentX below reads xMin
                // from the view model's own state.
                if (xMinVal != null && xMaxVal != null) {
                    // Find the exact X-index representing "Right Now"
                    val bucketSize = uiStateMutable.value.type.bucketSize
                    // Index of the bucket holding the current time: xMin 1000, server time 121000
                    // and bucket size 60000 give 2.
                    val currentX = (serverTime - (uiStateMutable.value.xMin ?: 0L)) / bucketSize

                    // The marker is shown only while the chart's xMax has not passed the current
                    // server time.
                    rangeData = ChartRangeData(
                        entry = Entry(currentX.toFloat(), assetValue, serverTime),
                        trend = resizableLayout.policy,
                        showMarker =  (xMaxVal >= serverTime)
                    )
                }
            }
            // Written even when null, so a previous marker is removed.
            serverTimeState.value = rangeData
        }
    }
}
