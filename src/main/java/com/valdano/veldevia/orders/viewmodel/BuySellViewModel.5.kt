/*
 * View model for a buy/sell order screen. It keeps order-form state in state flows (product type,
 * input enablement, held list, cancellation amount, snackbar message). It launches coroutines in
 * viewModelScope that collect config updates, order-book events and combined product state. It
 * emits dialog info for margin and intraday cases to navigationEvents. Failed orders and product
 * toggles are logged to the analytics tracker with page id, page source and page metadata.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orders.MarketDepthSubscriber
import app.orders.OrderArgs
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import app.orders.TickSizeRounder
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.formatDisplay
import app.orderform.OrderSection
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType
import ape.network.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import orders.config.OrdersConfig
import orderdialog.OrderDialogInfo
import orderdialog.OrderDialogType
import ape.atoms.snackbar.ResultStatus
import app.common.ui.LifecycleCallbacks
import snackbar.SnackBarMessage
import veldevia.analytics.VeldeviaAnalyticsTracker
import app.delivery.ChargeCalculator
import app.delivery.ExchangeMapper
import app.delivery.Formatter
import app.delivery.OrderErrorFilter

class BuySellViewModel : BaseViewModel(), LifecycleCallbacks {

    private var activeJob: Job? = null

    private val orderDataSource: OrdersViewModel
    private val boltManager: MarketDepthSubscriber
    private val errorResolver: Formatter
    private val orderConfirmer: OrdersConfig
    private val analyticsTracker: VeldeviaAnalyticsTracker
    private val dataProvider: OrderArgs
    private val marginViewModel: OrderStatsViewModel
    private val markupHandler: TickSizeRounder

    // State flows
    private val buyAmountState: StateFlow<TransactionType>
    private val orderTypeFlow: StateFlow<ProductType>
    /**
     * Holds the inverse of the loading flag, so input is disabled while setLoading(true) is in
     * effect.
     */
    private val isInputEnabled: MutableStateFlow<Boolean>
    private val exchangeMetaFlow: MutableStateFlow<ProductType>
    /**
     * Written only by updateOrderList, after any switch to regular market has been emitted.
     */
    private val quantityHolder: MutableStateFlow<List<Any?>>
    private var isInitialized = false
    val balanceFlow: StateFlow<Int>
    private val errorState: MutableStateFlow<SnackBarMessage?>
    /**
     * Receives the dialog info built for the margin-failed and intraday cases.
     */
    private val navigationEvents: MutableSharedFlow<OrderDialogInfo>
    /**
     * Shared flow of Long values consumed by the collector started in launchSubmitOrder.
     */
    private val orderBookEvents: MutableSharedFlow<Long>
    private val errorFieldsFlow: StateFlow<Any?>
    private val holdingsEvents: MutableStateFlow<Int>
    val isLoadedFlow: StateFlow<PriceEvent?>
    /**
     * Pairs the cancellation flag with the paisa amount computed at that moment; the amount is 0
     * when the flag is false.
     */
    private val balanceState: MutableStateFlow<Pair<Boolean, Long>>
    val isEditFlow: StateFlow<Double>
    private val confirmationFlow: MutableStateFlow<Boolean>
    val limitPriceFlow: StateFlow<Double>

    /**
     * If isRegularEligible accepts the new list with the current limit-price and disclosure
     * values, RegularMarket is emitted first. Only then is quantityHolder updated, so order-type
     * observers see the switch before the new list.
     */
    private fun updateOrderList(holding: List<Any?>): Job {
        return viewModelScope.launch {
        if (isRegularEligible(holding, limitPriceState.value, disclosureState.value)) {
            orderTypeState.emit(OrderType.RegularMarket)
        }
        quantityHolder.value = holding
    }
    }

    /**
     * Reads pageId and pageSource before logging, and attaches pageMeta through the builder lambda
     * on each call.
     */
    private fun logPlaceOrderFailure(extra: String) {
        val next = pageId
        val context = pageSource

        analyticsTracker.logEvent(
            "BUYSELL_PLACE_ORDER_FAILED",
            ErrorDetailsLogBlock(
                pageId = next,
                pageSource = context,
                errorMessage = extra,
                model = this@BuySellViewModel
            )
        ) { put("pageMeta", pageMeta()) }
    }

    /**
     * Rounds the limit price to the tick, scales it by 100 and then rounds to Long, so 101.25
     * becomes 10125 even if the product is 10124.9999.
     */
    private fun computeLimitPaisa(): Long = (markupHandler
        .roundToTick(currentLimitPrice()) * 100.0).roundToLong()

    /**
     * visibleState is checked once, at launch; if it is true, no collection starts, and otherwise
     * collection lasts as long as the updates flow or the scope.
     */
    private fun rootSegment(): Job {
        return viewModelScope.launch {
        if (!visibleState.value) {
            orderConfirmer.updates().collect(IntCollector(this@BuySellViewModel))
        }
    }
    }

    /**
     * A shared flow never completes, so this job keeps collecting until viewModelScope is
     * cancelled.
     */
    private fun launchSubmitOrder(): Job {
        return viewModelScope.launch {
        orderBookEvents.collect(OptionsCollector(this@BuySellViewModel))
    } }

    private fun logProductToggled(product: ProductType) {
        val next = pageId
        val context = pageSource
        analyticsTracker.logEvent(
            "BUYSELL_PAGE_PRODUCT_TOGGLED",
            ToggleLogBlock(pageId = next, pageSource = context, model = product )
        ) { put(
            "pageMeta", pageMeta()
        ) }
    }

    /**
     * Only the Intraday product triggers the refresh; the refresh job is launched before
     * loadRegularMarket runs.
     */
    private fun resetIntradayState() {
        if (orderTypeFlow.value !== ProductType.Intraday)
                return
        launchIntradayRefresh()
        loadRegularMarket()
    }

    /**
     * The intraday reset runs only when loading finishes, never when it starts.
     */
    private fun setLoading(loading: Boolean) {
        isInputEnabled.value = !loading
        if (!loading) {
            resetIntradayState()
        }
    }

    private fun launchRefreshState(): Job {
        return viewModelScope.launch {
        navigationEvents.emit(dialogInfoFactory
            .createDialogInfo(OrderDialogType.MarginFailed))
    }
    }

    /**
     * A margin failure takes precedence over the GTT check; when neither holds, no dialog is
     * emitted.
     */
    private fun launchProductValidation(): Job {
        return viewModelScope.launch {
        when {
            marginFailedState.value -> {
                navigationEvents.emit(
                    dialogInfoFactory
                        .createDialogInfo(OrderDialogType.IntradayNotAllowed(dataProvider.companyName))
                )
            }
            limitPriceState.value == OrderType.GTT -> {
                navigationEvents.emit(dialogInfoFactory.createDialogInfo(
                    OrderDialogType.IntradayAllowed))
            }
            else -> null
        }
    }
    }

    /**
     * Errors other than ApiException are dropped silently. SALE_UNAUTHORIZED clears the auth
     * session and logs without showing a snackbar, with a fixed fallback text when the API message
     * is null. Any other code is both logged and shown as an error snackbar.
     */
    private fun handleOrderError(error: Throwable) {
        if (error !is ApiException) return
        val apiErr = error.error
        if (apiErr?.code == "SALE_UNAUTHORIZED") {
            clearAuthSession()
            val msg = apiErr?.message ?: "CDSL Authorization Required"
            logPlaceOrderFailure(msg)
        } else {
            val msg = errorMessageFor(error)
            logPlaceOrderFailure(msg)
            errorState.value = SnackBarMessage(ResultStatus.Error, msg)
        }
    }

    /**
     * Brokerage is computed from the transaction type, the last traded price and the
     * holdingsEvents value passed as lot size, then formatted for display.
     */
    private fun buildDisplayPrice(): String {
        val charges     = ChargeCalculator.computeBrokerageCharge(
            transactionType = buyAmountState.value,
            ltp = orderStateStream.value.lastPrice,
            lotSize = holdingsEvents.value
        )
        return charges.formatDisplay()
    }

    /**
     * Registered closeables are closed when the view model is cleared.
     */
    private fun registerCloseables() {
        addCloseable(orderDataSource)
        addCloseable(boltManager)
        addCloseable(marginViewModel)
    }

    /**
     * The handler is invoked with the latest pair of values each time either flow emits; the empty
     * collect just keeps the combined flow running.
     */
    private fun observeSelectedProduct(): Job {
        return viewModelScope.launch {
        combine(
            orderTypeState,
            visibleState,
            ToggleStatusHandler(this@BuySellViewModel)
        ).collect()
    } }

    fun validateErrorFields(errorFields: OrderSection): Flow<Boolean> {
        return OrderErrorFilter.errorsFor(errorFields, errorFieldsFlow, errorResolver)
    }

    fun setCancellationFlag(isDialogCanceled: Boolean) {
        // Cancelling with a rounded limit of 101.25 stores true to 10125, while not cancelling
        // stores false to 0.
        val left = if (isDialogCanceled) computeLimitPaisa() else 0L
        balanceState.value = isDialogCanceled to left
    }

    override fun setLastUpdated(reqId: Long) { boltManager.unsubscribe(reqId) }

    fun setConfirmationVisible(isVisible: Boolean) { confirmationFlow.value = isVisible }

    /**
     * The selection moves to the opposite exchange only if exchangeMetaMap has an entry for it.
     * The selection is updated before applyExchange runs.
     */
    fun refreshExchangeSelection(): Job {
        return viewModelScope.launch {
        val current = exchangeSelection.value
        val opposite = ExchangeMapper.oppositeExchange(current)
        if (exchangeMetaMap.value[opposite] == null) return@launch

        exchangeSelection.value = opposite
        applyExchange(opposite)
    }
    }


    /**
     * Emitting is done inside a coroutine because emit suspends.
     */
    fun setExchangeExpanded(expanded: Boolean): Job {
        return viewModelScope.launch {
        exchangeExpandedState.emit(expanded)
    }
    }
}
