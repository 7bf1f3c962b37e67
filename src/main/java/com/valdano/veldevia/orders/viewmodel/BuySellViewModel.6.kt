/*
 * Backs a buy/sell order form by holding its inputs, toggles and session state in state flows and
 * exposing read-only views of them to the screen. User actions either set a MutableStateFlow value
 * directly, which takes effect at once, or launch a coroutine in viewModelScope that emits to a
 * shared submitter or event flow and runs after the call returns. Quantity text, quantity mode and
 * currentPrice() combine into a numeric quantity that feeds the disclosed-quantity figure.
 * validateOrder gathers parameters into a validator, returns its verdict at once and publishes the
 * errors later. onStart is forwarded to lifecycleDelegate.
 */
package com.valdano.veldevia.orders.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.ui.LifecycleCallbacks
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.percentOf
import orders.widgets.DisclosedQuantityUnit
import app.ui.util.empty
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.order.error.OrderErrorLocalizer
import app.orderform.OrderSection
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.SessionState
import orderform.isOpen
import app.orders.OrderArgs
import app.orders.OrderStatsViewModel
import app.orders2.OrderStatus
import app.delivery.QuantityConverter
import orders2.RejectionInfo
import session.SessionHelper
import app.order.validation.ValidatorFactory

/**
 * Coroutines launched here end when viewModelScope is cancelled, so emissions still queued when
 * the view model is cleared may never happen.
 */
class BuySellViewModel : BaseViewModel(), LifecycleCallbacks {

    private val errorLocalizer: OrderErrorLocalizer
    private val sessionHelper: SessionHelper
    private val dataProvider: OrderArgs
    private val marginViewModel: OrderStatsViewModel
    private val lifecycleDelegate: LifecycleCallbacks
    /**
     * Only stopSubmitting writes this flow here, and it only sets it to false.
     */
    private val isSubmittingState: MutableStateFlow<Boolean>
    private val searchQueryState: MutableStateFlow<String?>
    private val confirmState: StateFlow<Boolean>
    /**
     * Nullable, and handed out as a mutable flow by confirmDialogFlow, so callers outside this
     * class can write it.
     */
    private val isConfirmDialogState: MutableStateFlow<Boolean?>
    private val quantityModeState: StateFlow<QuantityMode>
    private val brokerEventsState: StateFlow<Any?>
    private val instrumentNameState: StateFlow<String?>
    private val estimateState: StateFlow<String?>
    private val isRefreshingState: MutableStateFlow<Boolean>
    private val sellAmountInputState: MutableStateFlow<String>
    /**
     * Holds the DisclosedQuantityUnit whose percent drives roundedDisclosedQuantity.
     */
    private val marketPriceEvents: MutableStateFlow<DisclosedQuantityUnit>
    private val ctaStateFlow: StateFlow<String?>
    private val quantityInputState: MutableStateFlow<String>
    private val quantityTextState: StateFlow<String>
    private val isVisibleFlow: StateFlow<Boolean?>
    private val isPriceLockedState: StateFlow<Boolean>
    /**
     * Its current value is passed straight to the validator in validateOrder.
     */
    private val holdingsEvents: MutableStateFlow<Int>
    /**
     * Written only by updateDepthVisibility.
     */
    private val isMarginState: MutableStateFlow<Boolean>
    private val isChartVisibleState: MutableStateFlow<Boolean>
    private val isLoadingState: MutableStateFlow<Boolean>
    private val isTargetFlow: StateFlow<Boolean>
    /**
     * isSessionOpen reads a snapshot of this value on each call.
     */
    private val sessionState: MutableStateFlow<SessionState>
    private val isSubmitEnabledState: MutableStateFlow<Boolean>

    /**
     * emit may suspend, so updateProductTypeState runs only after the emission resumes, within the
     * same coroutine.
     */
    fun setProductType(value: ProductType) = viewModelScope.launch {
        productSubmitter.emit(value)
        updateProductTypeState(value)
    }

    /**
     * sellAmountState is read inside the launched coroutine, so it sees the value when the
     * coroutine runs, not when the call is made. Delivery becomes Intraday and Intraday becomes
     * Delivery.
     */
    fun toggleProductType() = viewModelScope.launch {
        when(sellAmountState.value) {
            ProductType.Delivery -> {
                productSubmitter.emit(ProductType.Intraday)
            }
            ProductType.Intraday -> {
                productSubmitter.emit(ProductType.Delivery)
            }
            ProductType.Overnight -> {
                TODO()
            }
            else -> Unit
        }
    }

    fun resetToDelivery() = viewModelScope.launch {
        productSubmitter.emit(ProductType.Delivery)
    }
    fun selectOrderType(value: OrderType) = viewModelScope.launch {
        orderTypeSubmitter.emit(value)

    }

    fun selectField(fieldSelect: OrderSection) =
        viewModelScope.launch {
            fieldSelectSubmitter.emit(fieldSelect)
        }

    fun enableBroker() = viewModelScope.launch { brokerFlow.emit(true) }

    /**
     * The null carries no data; the emission itself is the submit signal.
     */
    fun submitOrder() =
        viewModelScope.launch {
            orderSubmitter.emit(null)

        }

    val navigationState
        get() = navigationFlow

    val ctaState: StateFlow<String?>
        get() = ctaStateFlow

    override val marginUsed
        get() = marginViewModel.summaryFlow

    override val marginReq
        get() = marginViewModel.progressFlow

    fun setRefreshing(isRefreshing: Boolean) {
        isRefreshingState.value = isRefreshing
    }

    /**
     * Returns the backing flow itself rather than a read-only view.
     */
    fun confirmDialogFlow(): MutableStateFlow<Boolean?> =
        isConfirmDialogState

    val searchQuery: MutableStateFlow<String?>
        get() = searchQueryState

    fun estimateFlow(): StateFlow<String?> {
        return estimateState
    }

    override fun onStart() {
        lifecycleDelegate.onStart()
    }

    /**
     * The state is set before the tracking call, and the label is "SHOWN" or "HIDDEN".
     */
    fun updateLoadingVisibility(show: Boolean) {
        isLoadingState.value = show
        trackLoadingVisibility(if (show) "SHOWN" else "HIDDEN")
    }

    val ppRefIdText: String
        get() = dataProvider.ppRefId

    val instrumentNameFlow: StateFlow<String?>
        get() = instrumentNameState


    /**
     * The assignment is deferred to a coroutine, so it lands after this call returns.
     */
    fun updateOrderTypeEvents(boolean: Boolean) =
        viewModelScope.launch {
            orderTypeEvents.value = boolean
        }


    fun updateDepthVisibility(isVisible: Boolean) {
        isMarginState.value = isVisible
        trackToggle("DEPTH", if (isVisible) "ON" else "OFF")
    }

    fun updateDisclosedUnit(disclosedQuantityUnit: DisclosedQuantityUnit) {
        marketPriceEvents.value = disclosedQuantityUnit

    }

    fun toggleChart(toggle: Boolean) {
        isChartVisibleState.value = toggle
        trackToggle("CHART", if (toggle) "ON" else "OFF")
    }

    /**
     * && short-circuits, so isOrderEligible is not evaluated when the session is closed.
     */
    fun isOrderEditable(): Boolean = isSessionOpen() && isOrderEligible()

    /**
     * A null reason becomes an empty string, and the full RejectionInfo is passed as well.
     */
    fun rejectionMessage(rejectionInfo: RejectionInfo): String =
        errorLocalizer.localize(rejectionInfo.reason ?: String.empty(), rejectionInfo)

    /**
     * Each call builds a new BracketFilterFlow around the same state flow.
     */
    fun brokerEvents(): Flow<*> = BracketFilterFlow(brokerEventsState)

    fun isSubmitEnabled(): Boolean {
        return isSubmitEnabledState.value
    }

    fun stopSubmitting() {
        isSubmittingState.value = false
    }

    /**
     * Blocks the calling thread until checkSession completes.
     */
    fun checkSessionBlocking(): Boolean {
        return runBlocking { sessionHelper.checkSession() }
    }

    /**
     * orderStatus() is called again on every read.
     */
    val isOrderFailed: Boolean
        get() = orderStatus() == OrderStatus.FAILED

    val isOrderRejected: Boolean
        get() = orderStatus() == OrderStatus.REJECTED



    // Runs the order validators, publishes the errors and opens the dialog; true when any rule failed.
    fun validateOrder(): Boolean {
        // Taken once, so every validator argument comes from the same snapshot, except holdings,
        // which is read from holdingsEvents.
        val params = validatorParams()
        val errors =
            ValidatorFactory.createValidator(
                params.orderType,
                params.quantity,
                params.disclosedQty,
                params.limitPrice,
                params.transactionType,
                params.stopLossTriggerPrice,
                params.targetTriggerPrice,
                params.triggerPrice,
                params.lowerCircuit,
                params.upperCircuit,
                params.ltp,
                params.groupOrder,
                holdingsEvents.value,
                params.purchaseUnit,
                params.planePurchaseUnitValue,
            ).validate()

        // Errors are emitted before the dialog signal, and the dialog is signalled even when the
        // list is empty.
        viewModelScope.launch {
            sellSubmitter.emit(errors)
            dialogEvents.emit(true)
        }

        // Computed from the local list, so it does not wait for the launched emissions.
        return errors.isNotEmpty()
    }

    val isPriceLocked: StateFlow<Boolean>
        get() = isPriceLockedState

    fun isSessionOpen() = isOpen(sessionState.value)

    fun updateSellAmount(value: String) {
        sellAmountInputState.value = value
    }

    fun updateQuantity(qty: String) {
        quantityInputState.value = qty
    }

    val quantityText: StateFlow<String>
        get() = quantityTextState

    /**
     * Each call reads the current text, mode and price.
     */
    fun parsedQuantity(): Long =
        QuantityConverter.toQuantity(quantityTextState.value, quantityModeState.value, currentPrice())

    /**
     * ceil rounds any fractional share up: if percentOf returns 9.5, ceil gives 10.0 and
     * roundToInt gives 10.
     */
    fun roundedDisclosedQuantity(): Int {
        val percent = marketPriceEvents.value.percent
        return ceil(percentOf(percent, parsedQuantity())).roundToInt()
    }

    val isTarget: StateFlow<Boolean>
        get() = isTargetFlow

    val isVisible: StateFlow<Boolean?>
        get() = isVisibleFlow

    val isConfirm: StateFlow<Boolean>
        get() = confirmState
}
