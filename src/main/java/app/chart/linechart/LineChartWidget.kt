/*
 * Renders a price line chart for one instrument and chart type in Compose by hosting a view-based
 * chart through AndroidView. The widget gets a view model keyed by instrument, chart type label
 * and exchange. It collects that view model's UI state and server-time flows and uses them to
 * choose a loading, error, empty or chart branch. After the chart view exists and data has loaded,
 * an effect pushes colors, axis bounds and a marker into the view and reports a price to
 * selectionListener. The AndroidView update block then applies the latest live point and the
 * long-press drag highlight; assignOffsets is the only writer of the touch state.
 */
package app.chart.linechart

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import chart.lineChart.type.ChartType
import app.chart2.LineChart as TrendLineChart
import app.chart.Trend as ChartTrend
import app.layout2.ResizableLayout
import dagger.hilt.EntryPoints
import app.theme.ApeTheme
import chart.R
import chart.di.ChartsStateProvider
import chart.lineChart.LineChartUiState
import chart.lineChart.LineChartViewModel
import chart.lineChart.model.ChartRangeData
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.dpToPx
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.LoadingView
import ui.loadstate.UnableToFetchData

@Composable
public fun LineChartWidget(
    modifier: Modifier = Modifier,
    emptyError: ChimeraErrorCodeVM? = null,
    fetchError: ChimeraErrorCodeVM? = null,
    instrumentId: String,
    exchange: String,
    chartType: ChartType,
    resizableLayout: ResizableLayout? = null,
    lineWidth: Float = 2f,
    showDataPoints: Boolean = false,
    useCompactError: Boolean = false,
    hideLoading: Boolean = false,
    isCurved: Boolean = false,
    isReadOnly: Boolean = false,
    hideLoadingState: Boolean = false,
    hasNoTopOffset: Boolean = true,
    isLiveMode: Boolean = true,
    refreshTimeMillis: Long? = null,
    selectionListener: (Long?, String) -> Unit = { _, _ -> }
) {

    // The key joins instrumentId, the chart type label and exchange with no separator, so "A1",
    // "L" and "E" give "A1LE"; each distinct key gets its own view model in the owner's store. If
    // LocalViewModelStore provides no owner, error() throws before any view model is made.
    val lineChartViewModel = obtainLineChartViewModel(
        viewModelStoreOwner = LocalViewModelStore.getCurrentViewModelStoreOwner()
            ?: error("LineChartViewModelStoreOwner is not set "),
        instrumentId = instrumentId,
        lineChartType = chartType,
        exchange = exchange,
        isLiveMode,
        key = instrumentId + chartType.label + exchange
    )

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // stops updating while the screen is stopped.
    val lineChartState by lineChartViewModel.uiStateFlow.collectAsStateWithLifecycle()

    val dynamicServerTime: ChartRangeData? by lineChartViewModel.serverTimeFlow.collectAsStateWithLifecycle()

    // scale is null when no resizableLayout is given; it is only used as a key of the range effect
    // below, so the range is recomputed when the layout width changes.
    val scale: Float? = resizableLayout?.width

    // Restarts when refreshTimeMillis or the view model changes; a null refreshTimeMillis skips
    // the refresh entirely.
    LaunchedEffect(refreshTimeMillis, lineChartViewModel) {
        refreshTimeMillis?.let { lineChartViewModel.refreshIfStale(it) }
    }

    // Re-runs on every new UI state as well as on width changes, handing the view model the
    // current layout and state.
    LaunchedEffect(scale, lineChartState) {
        lineChartViewModel.updateLineChartRange(
            resizableLayout = resizableLayout,
            uiState = lineChartState
        )
    }

    // Touch position used for highlighting; -1 means no active touch
    val touchX = remember { mutableStateOf(-1f) }
    val touchY = remember { mutableStateOf(-1f) }
    // Set from the AndroidView update block; because it is Compose state, the first assignment
    // triggers recomposition and re-runs the effect keyed on it, which is when the chart first
    // gets configured.
    var chartView by remember { mutableStateOf<TrendLineChart?>(null) }

    // Screen width in pixels, computed from the configuration's dp width.
    val screenWidthPx = LocalConfiguration.current.screenWidthDp.toFloat().dpToPx(LocalContext.current)
    // The theme colors are converted to ARGB ints because the view-based chart and marker take Int
    // colors.
    val positiveColor = ApeTheme.colors.chartPositive.toArgb()
    val negativeColor = ApeTheme.colors.chartNegative.toArgb()
    val neutralColor = ApeTheme.colors.chartNeutral.toArgb()
    val highlightColor = ApeTheme.colors.chartHighlight.toArgb()
    val markerBackgroundColor = ApeTheme.colors.markerBackground.toArgb()
    val markerBorderColor = ApeTheme.colors.markerBorder.toArgb()
    val markerHighlightColor = ApeTheme.colors.chartHighlight.toArgb()
    // Passed to createLineChart as the raw Dp value with no pixel conversion, unlike markerPadding
    // below, which goes through dpToPx.
    val chartTopOffset = ApeTheme.dimensions.chartTopOffset.value
    val markerPaddingPx = ApeTheme.dimensions.markerPadding.value.dpToPx(LocalContext.current)

    // Chart configuration happens only after a successful load with non-null data, and only once
    // chartView is set. On the first pass after data arrives chartView may still be null, so the
    // price is reported then and the chart is configured on the re-run caused by chartView being
    // assigned.
    DisposableEffect(lineChartViewModel, lineChartState, chartView) {
        if (!lineChartState.isLoading && !lineChartState.isError && lineChartState.lineChartData != null) {
            chartView?.let { chart ->
                updateChartView(
                    chart,
                    lineChartState,
                    chartType,
                    positiveColor,
                    negativeColor,
                    neutralColor,
                    highlightColor,
                    lineWidth,
                    isCurved,
                    showDataPoints,
                    screenWidthPx,
                    markerBackgroundColor,
                    markerBorderColor,
                    markerHighlightColor,
                    markerPaddingPx
                )
            }
            // One-day charts report a null value. Other charts report curPrice, falling back to
            // the last entry's y. toLong() drops the fraction, so 123.9 is reported as 123.
            val curPrice = lineChartState.lineChartData?.close
            if (chartType == ChartType.ONE_DAY) {
                selectionListener(null, chartType.label)
            } else if (curPrice != null) {
                selectionListener(curPrice.toLong(), chartType.label)
            } else {
                // If points is null or empty, lastOrNull yields null and the listener is not
                // called at all.
                lineChartState.lineChartData?.points?.lastOrNull()?.let { entry ->
                    selectionListener(entry.y.toLong(), chartType.label)
                }
            }
        }
        // Runs before every re-run of this effect and when it leaves composition, stopping any
        // running View animation on the chart.
        onDispose {
            chartView?.clearAnimation()
        }
    }

    val lineChartData = lineChartState.lineChartData

    // Branch order decides precedence: loading beats error, and error beats empty. With
    // hideLoadingState true, a loading state falls through, so isLoading true, isError false and
    // null points ends in the empty branch.
    if (lineChartState.isLoading && !hideLoadingState) {
        LoadingView(modifier = modifier.fillMaxWidth())
    } else if (lineChartState.isError) {
        // hideLoading only suppresses the retry UI; an empty full-width box takes its place. Retry
        // asks the view model to load the series again.
        if (!hideLoading) {
            UnableToFetchData(
                modifier = modifier.fillMaxWidth(),
                title = fetchError?.title,
                subTitle = fetchError?.subTitle,
                onClickRetry = { lineChartViewModel.loadChartSeries() },
            )
        } else {
            Box(modifier = modifier.fillMaxWidth()) {
            }
        }
    } else if (lineChartData?.points.isNullOrEmpty()) {
        if (!useCompactError) {
            DataNotAvailableContent(
                modifier = modifier.fillMaxWidth(),
                title = emptyError?.title,
                subtitle = emptyError?.subTitle,
            )
        } else {
            Box(modifier = modifier.fillMaxWidth()) {
            }
        }
    } else {
        Box(
            modifier = modifier.fillMaxWidth()
        ) {
            // factory builds the view once per AndroidView instance. update runs after it and
            // again whenever state it reads (touchX, touchY, dynamicServerTime) changes.
            AndroidView(
                factory = { context ->
                    createLineChart(
                        context = context,
                        isReadOnly = isReadOnly,
                        hasNoTopOffset = hasNoTopOffset,
                        topOffset = chartTopOffset
                    )

                },
                modifier = Modifier.fillMaxSize().then(
                    if (!isReadOnly) {
                        // Keyed on Unit so the detector survives recomposition. A drag starts only
                        // after a long press: onDragStart stores the absolute position and onDrag
                        // adds deltas, so a start at (100, 50) followed by a drag of (20, 0) gives
                        // (120, 50). End and cancel reset both coordinates to -1.
                        Modifier.pointerInput(Unit) {
                            detectDragGesturesAfterLongPress(
                                onDragStart = { offset ->
                                    assignOffsets(touchX, touchY, offset.x, offset.y)
                                },
                                onDragEnd = { assignOffsets(touchX, touchY) },
                                onDragCancel = { assignOffsets(touchX, touchY) },
                                onDrag = { change, dragAmount ->
                                    assignOffsets(
                                        touchX,
                                        touchY,
                                        touchX.value + dragAmount.x,
                                        touchY.value + dragAmount.y
                                    )
                                }
                            )
                        }
                    } else {
                        // Read-only charts get no gesture handler, so the touch state stays at -1
                        // and highlighting stays off.
                        Modifier
                    }
                ),
                update = { view ->
                    chartView = view
                    if (dynamicServerTime != null) {
                        val entry = dynamicServerTime?.entry!!
                        val trendColor = when (dynamicServerTime?.trend) {
                            TrendType.Positive -> positiveColor
                            TrendType.Negative -> negativeColor
                            TrendType.Default -> neutralColor
                            null -> neutralColor
                        }
                        val chartTrend = when (dynamicServerTime?.trend) {
                            TrendType.Positive -> ChartTrend.POSITIVE
                            TrendType.Negative -> ChartTrend.NEGATIVE
                            else -> ChartTrend.DEFAULT
                        }
                        view.updateLastPoint(entry, trendColor, chartTrend, dynamicServerTime?.showMarker ?: true)
                    }
                    val highlightEnabled = !(touchX.value == -1f || touchY.value == -1f)
                    view.data?.setHighlightEnabled(highlightEnabled)
                    if (view.data != null) {
                        if (highlightEnabled) {
                            // The highlight is recomputed from the current touch point on each
                            // update, so it follows the finger during a drag.
                            view.highlightValue(view.getHighlightByTouchPoint(touchX.value, touchY.value))
                        } else {
                            view.highlightValue(null)
                        }
                    }
                }
            )
        }
    }
}

/**
 * Obtains the [LineChartViewModel] kept by [viewModelStoreOwner] under [key].
 */
@Composable
public fun obtainLineChartViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    instrumentId: String,
    lineChartType: ChartType,
    exchange: String,
    isLiveMode: Boolean,
    key: String,
): LineChartViewModel {
    // The cast requires LocalContext to be an Activity; any other context throws
    // ClassCastException. Hilt's EntryPoints then supplies the assisted factory used below.
    val activity = LocalContext.current as Activity
    val chartsStateProvider = EntryPoints.get(activity, ChartsStateProvider::class.java).provideChartsState()
    val factory = LineChartViewModel.provideFactory(
        assistedFactory = chartsStateProvider,
        instrumentId = instrumentId,
        lineChartType = lineChartType,
        exchange = exchange,
        isLiveMode = isLiveMode,
    )

    // viewModel returns the instance already stored under key if one exists, using the factory
    // only the first time. A later isLiveMode for the same key therefore does not change an
    // existing view model.
    return viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory
    )
}

/**
 * Configures a new chart: the left axis stays enabled but draws no grid, labels or axis line, and
 * the x axis is disabled. Touch is off for read-only charts, the minimum offset is zero, and
 * topOffset is added only when hasNoTopOffset is false.
 */
private fun createLineChart(
    context: Context,
    isReadOnly: Boolean,
    hasNoTopOffset: Boolean,
    topOffset: Float
): TrendLineChart {
    return TrendLineChart(context).apply {
        axisLeft.setEnabled(true)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawAxisLine(false)
        xAxis.setEnabled(false)
        setTouchEnabled(!isReadOnly)
        setMinOffset(0f)
        if(!hasNoTopOffset){setExtraTopOffset(topOffset)}
    }
}

/**
 * Calling this without vX and vY resets both coordinates to -1, the "no touch" value.
 */
private fun assignOffsets(x: MutableState<Float>, y: MutableState<Float>, vX: Float = -1f, vY: Float = -1f) {
    x.value = vX
    y.value = vY
}

/**
 * Sets the x axis bounds first, then installs a new marker and the line data.
 */
private fun updateChartView(
    chart: TrendLineChart,
    uiState: LineChartUiState,
    chartType: ChartType,
    positiveColor: Int,
    negativeColor: Int,
    yMax: Int,
    yMin: Int,
    lineWidth: Float,
    isCurved: Boolean,
    showDataPoints: Boolean,
    prevClosePrice: Int,
    dayChangePct: Int,
    markerColor: Int,
    prevCurPrice: Int,
    highLowPrice: Int
) {
    chart.run {
        // Both bounds are needed. The axis then runs from 0 to the span; for ONE_DAY the span is
        // divided by bucketSize, so a span of 3600 with bucketSize 60 gives a maximum of 60.
        if (uiState.xMin != null && uiState.xMax != null) {
            xAxis.setAxisMinimum(0f)
            xAxis.setAxisMaximum(
                when (chartType) {
                    ChartType.ONE_DAY -> {
                        ((uiState.xMax!! - uiState.xMin!!) / chartType.bucketSize).toFloat()
                    }

                    else -> {
                        (uiState.xMax!! - uiState.xMin!!).toFloat()
                    }
                }
            )
        } else {
            // If either bound is null, both are reset so the chart derives them from the data.
            xAxis.resetAxisMaximum()
            xAxis.resetAxisMinimum()
        }


        // A fresh marker is created and set on every call, and the close price is passed along
        // with the data.
        uiState.lineChartData?.let { lineChartData ->
            val chartMarker = LineChartMarker(
                context,
                R.layout.line_chart_marker,
                chartType,
                prevClosePrice,
                dayChangePct,
                markerColor,
                prevCurPrice,
                highLowPrice
            )
            setMarker(chartMarker)
            setLineChartData(
                lineChartData,
                positiveColor,
                negativeColor,
                yMax,
                yMin,
                lineWidth,
                showDataPoints,
                uiState.lineChartData?.close,
                isCurved
            )
        }


    }
}
