/*
 * Backs a buy/sell order form by keeping its state in private state flows and filling them from
 * coroutines started in viewModelScope. Several input flows are combined and debounced to
 * recompute the order value text and the quantity text from the form data, the last traded price
 * and the lot size. Other observers copy order status, order summary, market depth, symbol info
 * and the latest non-null price or amount input into their own flows. Exchange metadata updates
 * the submit and error dialog states, and the order review preference is written before it is
 * passed on for confirmation.
 */
package com.valdano.veldevia.orders.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.ui.LifecycleCallbacks
import app.common.ui.OrderStatusInfo
import app.common.ui.ScreenerKey
import app.config5.ChartPreferenceKey
import app.delivery.ChargeCalculator
import app.delivery.combineLatest7
import app.delivery.combineLatest8
import app.order.error.OrderErrorLocalizer
import app.orderform.OrderFormData
import app.orderform.QuantityMode
import app.orders.MarketDepthSubscriber
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import app.orders2.OrderStatus
import snackbar.SnackBarMessage
import app.vault.write.ChimeraWriteHandler
import ape.atoms.snackbar.ResultStatus
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.limitDecimals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import orders.config.OrderConfirmer
import trading.model.ExchangeMeta

class BuySellViewModel : BaseViewModel(), LifecycleCallbacks {
    private val marginViewModel: OrderStatsViewModel
    private val orderDataSource: OrdersViewModel
    private val rejectionMessageProvider: OrderErrorLocalizer
    private val orderConfirmer: OrderConfirmer
    private val boltManager: MarketDepthSubscriber
    private val errorHandler: ZennoVioRepository
    private val chimeraWriteImpl: ChimeraWriteHandler
    private val orderFormData: StateFlow<OrderFormData>
    private val _symbolInfo: MutableStateFlow<Any?>
    private val symbolInfo: StateFlow<Any?>
    private val _validityState: MutableStateFlow<Any?>
    private val _productTypeState: MutableStateFlow<Any?>
    private val productTypeState: StateFlow<Any?>
    private val _errorState: MutableStateFlow<SnackBarMessage?>
    private val _loadingState: MutableStateFlow<Any?>
    private val _orderValueText: MutableStateFlow<String>
    private val _marginState: MutableStateFlow<Any?>
    private val _lotSizeState: MutableStateFlow<Int>
    private val _chargesState: MutableStateFlow<Any?>
    private val _quantityText: MutableStateFlow<String>
    private val _latestOrderStatus: MutableStateFlow<Any?>
    private val orderSummary: StateFlow<Any?>
    private val _orderSummary: MutableStateFlow<Any?>
    private val _marketDepth: MutableStateFlow<Any?>
    private val _lastInputChange: MutableStateFlow<Any?>
    private val orderStateEvent: MutableStateFlow<OrderStatusInfo>
    private val orderValueText: StateFlow<String>
    private val quantityText: StateFlow<String>

    private fun observeOrderInputs() =
        viewModelScope.launch {
            // The combined values are thrown away and only Unit is emitted as a trigger.
            // debounce(800) waits for 800 ms without emissions, so a burst of edits leads to one
            // recompute. The result is used only while the quantity mode is Amount.
            combineLatest8(
                holdingsState,
                valueTypeState,
                bottomSheetState,
                limitPriceValue,
                triggerPriceState,
                sellAmountState,
                limitPriceState,
                orderEvents,
            ) { _, _, _, _, _, _, _, _ ->
                Unit
            }.debounce(800)
                .filter { quantityModeState.value == QuantityMode.Amount }
                .map { orderValueState() }
                .onEach { orderValue -> _orderValueText.value = orderValue }
                .collect()
        }

    private fun applyExchangeMeta(exchangeMetaInfo: ExchangeMeta) {
        // Nothing changes when surveillance info is missing. Otherwise the surveillance flag and
        // description go straight into the submit and error dialog states.
        if (exchangeMetaInfo.surveillanceInfo != null) {
            viewModelScope.launch {
                isSubmitEnabledState.value = exchangeMetaInfo.surveillanceInfo!!.isUnderSurveillance
                errorDialogState.value = exchangeMetaInfo.surveillanceInfo!!.displayDescription
            }
        }
    }

    private fun observeMarginInputs() =
        viewModelScope.launch {
            // Unlike observeOrderInputs, this path has no quantity-mode filter. After the same 800
            // ms debounce, the quantity text is recomputed in every mode.
            combineLatest7(
                holdingsState,
                valueTypeState,
                marketPriceState,
                bottomSheetFlow,
                quantityState,
                orderValueStream,
                marketDepthFlow,
            ) { _, _, _, _, _, _, _ ->
                Unit
            }.debounce(800).onEach {
                _quantityText.value = orderValueFlow()
            }.collect()
        }

    private fun observeOrderSummary() =
        viewModelScope.launch {
            // Null statuses are dropped, so _latestOrderStatus keeps the last real status instead
            // of being cleared.
            orderStatusSource.filter { it != null }.onEach {
                _latestOrderStatus.value = it
            }.collect()
        }

    private fun updateExchangeMetaMap(
        exchangeMetaMap: Map<String, ExchangeMeta>,
        exchangeMetaInfo: ExchangeMeta,
    ) = viewModelScope.launch {
        // The map only acts as a guard. Its entries are never read, and an empty map means the
        // exchange meta passed in is ignored.
        if (exchangeMetaMap.isNotEmpty()) {
            applyExchangeMeta(exchangeMetaInfo)
        }
    }

    // Refreshes amount-mode orders whenever the subscription becomes active again.
    private fun observeExchangeSelection() {
        // The quantity mode is read when each subscription value arrives. Switching to Amount
        // while already subscribed does not start a refresh until isSubscribed emits again.
        boltManager.isSubscribed.onEach { isSubscribed ->
            if (isSubscribed && QuantityMode.Amount == quantityModeState.value) {
                startRefresh()
            }
        }.launchIn(viewModelScope)
    }

    private fun getRatesInfo(): OrderStatus {
        // This reads a snapshot of the current order state without suspending, so it returns
        // whatever status was last set.
        return orderStateEvent.value.status
    }

    private fun applyOrderMeta(exchangeMetaInfo: ExchangeMeta) =
        viewModelScope.launch {
            applyExchangeMeta(exchangeMetaInfo)
        }

    private fun observeOrderReview() {
        viewModelScope.launch {
            orderSummarySecondaryStream.onEach { summary ->
                _orderSummary.value = summary
            }.collect()
        }
    }

    /**
     * The amount is computed from the current form data, the last traded price and the lot size,
     * then trimmed with limitDecimals. All three are read at call time, not observed.
     */
    private fun orderValueState(): String =
        limitDecimals(
            ChargeCalculator.calculateAmount(
                orderFormData.value,
                orderStateStream.value.ltp,
                _lotSizeState.value
            )
        )

    private fun fetchSymbolInfo(symbol: String) =
        viewModelScope.launch {
            // distinctUntilChanged and the null filter skip repeated or empty symbol info.
            // flowOn(Dispatchers.IO) moves the lookup and filtering upstream onto IO, while
            // collection stays on the viewModelScope dispatcher.
            errorHandler.getSymbolInfo(symbol).distinctUntilChanged()
                .filter { it != null }
                .flowOn(Dispatchers.IO)
                .collect { _symbolInfo.value = it }
        }

    private fun observeMarketDepth() =
        viewModelScope.launch {
            // combine emits only after each of the three flows has produced a value. After that,
            // any change writes the current depth count; the other two values are used only as
            // triggers.
            combine(buyAmountState, depthCountState, bottomSheetState) { _, depthCount, _ ->
                _marketDepth.value = depthCount
            }.collect()
        }

    /**
     * This mirrors orderValueState with the same inputs, but it derives a quantity through
     * calculateQuantity instead of an amount.
     */
    private fun orderValueFlow(): String =
        limitDecimals(
            ChargeCalculator.calculateQuantity(
                orderFormData.value,
                orderStateStream.value.ltp,
                _lotSizeState.value
            )
        )

    /**
     * Saves the order review preference. On failure an error snackbar is shown,
     * otherwise the preference is passed on to the order confirmer.
     *
     * @param showConfirmation whether the order review should be shown.
     */
    private suspend fun confirmOrderReview(showConfirmation: Boolean) {
        val task =
            chimeraWriteImpl.writeBoolean(ChartPreferenceKey.SHOW_ORDER_REVIEW, showConfirmation)

        // The confirmer is told only after the preference write succeeds. On failure the user sees
        // a generic error instead.
        if (!task.success) _errorState.value =
            SnackBarMessage(
                ResultStatus.Error,
                resourceProvider.getString(ScreenerKey.genericError)
            )
        else {
            orderConfirmer.submitConfirmation(showConfirmation)
        }
    }

    private fun observeInputChanges() =
        viewModelScope.launch {
            // merge forwards each non-null value as soon as any of the four flows emits, without
            // waiting for the others. So _lastInputChange holds whichever price or amount changed
            // most recently.
            merge(
                triggerPriceState.filter { it != null },
                limitPriceValue.filter { it != null },
                sellAmountState.filter { it != null },
                marketPriceState.filter { it != null }
            ).collect { change ->
                _lastInputChange.value = change
            }
        }
}
