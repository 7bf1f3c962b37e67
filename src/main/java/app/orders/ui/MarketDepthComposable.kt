/*
 * Shows a price chart and a market depth chart, each inside the same expand, fade and slide
 * show/hide animation driven by a visible flag. The price chart builds one instrument description
 * from its parameters for a chart web view, with a spinner until a nonzero id arrives. The depth
 * chart gets a per-instrument view model through a helper that reads a theme from the hosting
 * Activity's Hilt entry point, collects depth and quote state, stamps axis labels onto the depth
 * data, and draws once depth, high and low all exist.
 */
package app.orders.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ape.core.ThemeProvider
import app.bolt.lifecycle.BoltLifecycleEffect
import app.chart2.marketDepthChartWidget
import dagger.hilt.EntryPoints
import app.instruments.InstrumentType
import app.layout2.WelneVoBasicInfo
import app.orderform.Exchange
import app.orders.MarketDepthViewModel
import app.orders.R
import app.orders.exchangeCode
import app.theme.ApeTheme
import chart.ui.chartWebView
import welnevo.InstrumentReference

@Composable
fun ChartComposable(
    visible: Boolean,
    instrument: String,
    name: String,
    exchange: Exchange,
    ppRefId: String,
    instrumentId: Long,
    isFullView: Boolean,
    showMessage: ( (String, String) -> Unit),
    onOpenFullView: ( (Boolean) -> Unit),
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically() + slideInVertically(),
        exit = slideOutVertically() + shrinkVertically() + fadeOut()
    ) {
        // In full view the box fills all available space; otherwise it is chartHeight tall, with
        // full width and bottom padding in both cases.
        val chartSize =
            Modifier
                .fillMaxWidth()
                .padding(bottom = ApeTheme.spacing.padding)
                .then(if (isFullView) Modifier.fillMaxSize() else Modifier.height(chartHeight))
        Box(
            modifier = chartSize,
            contentAlignment = Alignment.TopStart
        ) {
            // An instrumentId of 0 means no instrument yet, so the spinner shows until a nonzero
            // id arrives; buy/sell taps inside the chart are ignored because their handler is
            // empty.
            if (instrumentId != 0L) {
                // The instrument is always described as equity, on the form's exchange.
                chartWebView(
                    isExpanded = isFullView,
                    instrumentId = instrument,
                    evbeRiaBasicInfo = WelneVoBasicInfo(
                        instrumentName = name,
                        instrumentId = instrument,
                        ppRefId = ppRefId,
                        boltId = instrumentId,
                        exchangeSymbol = exchange.exchangeCode(),
                        instrumentType = InstrumentType.EQUITY.code,
                        selectedExchange = exchange.exchangeCode(),
                        isMultipleExchangePresent = false,
                        instrumentReferences = listOf(
                            InstrumentReference(
                                exchange = exchange.exchangeCode(),
                                instrumentId = instrument,
                                boltId = instrumentId
                            )
                        )
                    ),
                    onOpenFullView = onOpenFullView,
                    onBuySellButtonClick = { },
                    onDialogResult = showMessage
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Fixed height of the price chart when it is not in full view.
 */
val chartHeight = 500.dp

@Composable
fun MarketDepthComposable(
    modifier : Modifier = Modifier,
    visible: Boolean,
    instrumentId: Long
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically() + slideInVertically(),
        exit = slideOutVertically() + shrinkVertically() + fadeOut()
    ) {
        // Appending the empty Modifier leaves the caller's modifier as it is.
        val chartSize =
            modifier
                .then(Modifier)
        Box(modifier = chartSize, contentAlignment = Alignment.TopStart) {


            // The view model is keyed by instrumentId, so each instrument gets its own instance
            // while the same id reuses it across recompositions.
            val viewModel = marketDepthViewModel(instrumentId)

            // Both values are nullable and collected only while the lifecycle is at least STARTED.
            val depth by viewModel.depthFlow.collectAsStateWithLifecycle()
            val quote by viewModel.quoteFlow.collectAsStateWithLifecycle()

            val qty = stringResource(R.string.qty)
            val order = stringResource(R.string.order)
            val price = stringResource(R.string.price)
            val orders = stringResource(R.string.orders)

            // remember without keys keeps the strings read on first composition; both axes use the
            // order price, orders, qty.
            var buyLabels by remember { mutableStateOf(listOf(price, orders, qty)) }
            var sellLabels by remember { mutableStateOf(listOf(price, orders, qty)) }

            // The labels are written onto the current depth object on every recomposition, before
            // it reaches the chart; a null depth skips this.
            depth?.buyAxisData = buyLabels
            depth?.sellAxisData = sellLabels

            BoltLifecycleEffect(boltLifeCycleHandler = viewModel.subscriptionHandler)

            // Nothing is drawn until depth, high and low all exist; for example, depth present
            // with a null quote leaves the box empty.
            depth?.let {
                val high = quote?.highPrice
                if (high != null) {
                    val low = quote?.lowPrice
                    if (low != null) {
                        marketDepthChartWidget(
                            data = it,
                            high = high.toDouble(),
                            low = low.toDouble()
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun marketDepthViewModel (instrumentId: Long): MarketDepthViewModel {
    val context = LocalContext.current
    // The cast requires the composition's context to be an Activity itself; any other context type
    // makes it throw ClassCastException.
    val themeProvider = EntryPoints.get(context as Activity, ThemeProvider::class.java)

    val theme = themeProvider.getTheme()

    // For instrumentId 42 the key is "42"; the factory runs only when no view model already exists
    // under that key.
    return viewModel(
        modelClass = MarketDepthViewModel::class.java,
        key = "$instrumentId",
        factory = MarketDepthViewModel.provideFactory(
            assistedFactory = theme,
            companyId = instrumentId
        )
    )
}
