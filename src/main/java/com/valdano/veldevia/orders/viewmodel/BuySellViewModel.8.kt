/*
 * View model for a buy/sell order screen. It holds its own screen state in mutable state flows and
 * exposes read-only views of them. It also passes through streams from the order list source, the
 * margin/charges view model and the market depth subscriber, and forwards lifecycle callbacks to a
 * delegate. Dialogs and snackbars are emitted from coroutines in viewModelScope. Every analytics
 * call logs a named event with a logger object built from the page name and source, then adds
 * pageMeta under the "pageMeta" key.
 */
package com.valdano.veldevia.orders.viewmodel

import androidx.lifecycle.viewModelScope
import veldevia.analytics.VeldeviaAnalyticsTracker
import app.common.ui.LifecycleCallbacks
import app.common.ui.OrderStatusInfo
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.formatMoney
import app.ui.util.empty
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import orderdialog.OrderDialogType
import app.orderform.OrderType
import app.orders.MarketDepthSubscriber
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import app.orders2.OrderStatus
import ape.atoms.snackbar.ResultStatus
import snackbar.SnackBarMessage

class BuySellViewModel(
    private val orderDataSource: OrdersViewModel,
    private val analyticsTracker: VeldeviaAnalyticsTracker,
    private val marginViewModel: OrderStatsViewModel,
    private val boltManager: MarketDepthSubscriber,
    private val lifecycleDelegate: LifecycleCallbacks,
) : BaseViewModel(), LifecycleCallbacks {

    /**
     * isSubmittingState is public and mutable, and cancelFlow is its read-only view. Null means no
     * value has been set yet.
     */
    val isSubmittingState = MutableStateFlow<Pair<Boolean, InitiationInfo?>?>(null)
    val cancelFlow = isSubmittingState.asStateFlow()
    private var isInitialized = false
    /**
     * Starts as an empty CTA list paired with a null string. availableOptionsFlow and
     * ctaStateStreamAsFlow() both observe this same state.
     */
    private val ctaStateFlow = MutableStateFlow<Pair<List<AdvancedOrderCta>, String?>>(listOf<AdvancedOrderCta>() to null)
    val availableOptionsFlow = ctaStateFlow.asStateFlow()
    private val isDisabledState = MutableStateFlow<Set<OrderFormComponent<*>.Placement>>(setOf())
    /**
     * Typed as SharedFlow but backed by a StateFlow. Collectors get the current set at once, and
     * assigning an equal set emits nothing new.
     */
    val dialogEventsFlow: SharedFlow<Set<OrderFormComponent<*>.Placement>> = isDisabledState.asStateFlow()
    private val isMarginState = MutableStateFlow<MarginRequiredResponse?>(null)
    val forbiddenActionPopupFlow = isMarginState.asStateFlow()
    private val percentageState = MutableStateFlow("")
    val amountInputFlow = percentageState.asStateFlow()
    private val isSliceState = MutableStateFlow(false)
    /**
     * Starts at CHARGES. Its message text decides shouldShowOrderStatusMessage.
     */
    private val bottomSheetState = MutableStateFlow(OrderStatusInfo.CHARGES)

    fun ctaStateStreamAsFlow(): StateFlow<Pair<List<AdvancedOrderCta>, String?>> {
        return ctaStateFlow.asStateFlow()
    }

    /**
     * asStateFlow is only defined on MutableStateFlow, so the subscriber's elapsedSeconds is
     * mutable there. Here it is handed out read-only.
     */
    fun stateSourceFlow(): StateFlow<*> {
        return stateSource.asStateFlow()
    }

    fun showSnackBar(
        messageToDisplay: String,
        snackBarType: ResultStatus,
    ): Job {
        // Returns the launched Job so callers can wait for or cancel the emit. The coroutine is
        // cancelled when viewModelScope is cleared.
        return viewModelScope.launch {
            snackBarSender.emit(SnackBarMessage(snackBarType, messageToDisplay))
        }
    }

    /**
     * Each lifecycle override does nothing but call the same method on lifecycleDelegate.
     */
    override fun onResume() {
        lifecycleDelegate.onResume()
    }

    override fun onPause() {
        lifecycleDelegate.onPause()
    }


    override fun onStop() {
        lifecycleDelegate.onStop()
    }

    /**
     * The groups overlap and do not partition the statuses. SUCCESSFUL is in all three lists,
     * PLACED is both completed and active, and CANCELLED is both completed and terminal.
     */
    object OrderStatusGroups {
        private val completedStatuses = listOf(
            OrderStatus.PLACED,
            OrderStatus.SUCCESSFUL,
            OrderStatus.CANCELLED
        )

        private val activeStatuses = listOf(
            OrderStatus.SUCCESSFUL,
            OrderStatus.PLACING,
            OrderStatus.MODIFYING,
            OrderStatus.PLACED
        )

        private val terminalStatuses = listOf(
            OrderStatus.SUCCESSFUL,
            OrderStatus.REJECTED,
            OrderStatus.CANCELLED,
            OrderStatus.FAILED
        )

        fun getCompletedStatuses(): List<OrderStatus> = completedStatuses
        fun getActiveStatuses(): List<OrderStatus> = activeStatuses
        fun getTerminalStatuses(): List<OrderStatus> = terminalStatuses
    }

    fun resetTakingLongerShown() {
        // This is the only write to isInitialized in this class besides its initial false.
        isInitialized = false
    }

    fun updateQuantity(quantity: Long) {
        // The quantity goes unchanged to the market depth subscriber's quote subscription.
        boltManager.subscribeQuote(quantity)
    }

    /**
     * These getters read the source property on every access instead of caching it.
     */
    val orderSummarySecondaryStream get() = orderDataSource.loading

    val orderSummaryPrimaryStream get() = orderDataSource.orders

    val orderStateStream get() = boltManager.quoteState


    /**
     * Both conditions must hold. For example, a true flag with ratesInfo PLACING gives true, a
     * true flag with PLACED gives false, and a false flag always gives false.
     */
    fun shouldShowLongerMessage(displayOrderConfirmationTakingLongerMessage: Boolean): Boolean {
        return displayOrderConfirmationTakingLongerMessage &&
            (ratesInfo == OrderStatus.PLACING || ratesInfo == OrderStatus.MODIFYING)
    }

    /**
     * Membership in the completed group. For example, CANCELLED gives true and FAILED or PLACING
     * gives false.
     */
    fun isOrderCompleted(): Boolean {
        return OrderStatusGroups.getCompletedStatuses().contains(ratesInfo)
    }

    // True when placement is allowed and the current status info carries a non-blank message text.
    fun shouldShowOrderStatusMessage(): Boolean {
        if (isOrderPlacementAllowed && bottomSheetState.value.message != null) {
            val text = bottomSheetState.value.message?.text
            // A message made only of whitespace counts as blank, so it yields false.
            return !text.isNullOrBlank()
        }
        return false
    }

    /**
     * The margin view model's flows are mapped across names: marginFlow reads profitFlow, and
     * eventsFlow reads marginFlow.
     */
    val marginFlow get() = marginViewModel.profitFlow
    val chargesFlow get() = marginViewModel.chargesFlow
    val eventsFlow get() = marginViewModel.marginFlow

    val isTakeProfitEnabled: Boolean
        get() = isSliceState.value

    val stateSource get() = boltManager.elapsedSeconds

    val selectedOrderFlow get() = boltManager.levelsFlow

    fun launchOrderAmountRefresh() = viewModelScope.launch {
        // limitPrice is rounded to the tick size before formatting, so the NotEnoughMoney dialog
        // shows the rounded amount, not the raw input.
        val roundedPrice = tickSizeRounder.roundToTick(limitPrice)
        orderSubmitter.emit(
            dialogInfoFactory.createDialogInfo(
                OrderDialogType.NotEnoughMoney(amount = roundedPrice.formatMoney())
            )
        )
    }

    fun launchPlaceOrderRequest() = viewModelScope.launch {
        // If errorDialogState holds null, String.empty() is passed, so the dialog always gets a
        // non-null second argument.
        val type = OrderDialogType.InstrumentUnderSurveillance(
            orderArgs.companyName,
            errorDialogState.value ?: String.empty()
        )
        orderSubmitter.emit(dialogInfoFactory.createDialogInfo(type))
    }

    fun trackReviewLoaded() {
        // The trailing lambda runs against the event's map and adds pageMeta after the logger's
        // own fields.
        analyticsTracker.log(
            "BUYSELL_REVIEW_LOADED",
            OrderDetailsRefLogBlock(pageName, pageSource, this)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackProceedClicked(checked: Boolean) {
        analyticsTracker.log(
            "BUYSELL_PAGE_PROCEED_CLICKED",
            ProceedLogger(pageName, pageSource, this, checked)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackOrderConfirmationLoaded(
        orderType: OrderType,
        orderId: String,
        availableCTAs: List<OrderEventCTA>,
    ) {
        analyticsTracker.log(
            "BUYSELL_ORDER_CONFIRMATION_SCREEN_LOADED",
            OrderCtasLogFiller(pageName, pageSource, this, orderType, orderId, availableCTAs)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackOrderConfirmationCtaClicked(
        orderType: OrderType,
        orderId: String,
        availableCTAs: List<OrderEventCTA>,
        ctaClicked: String,
    ) {
        analyticsTracker.log(
            "BUYSELL_ORDER_CONFIRMATION_SCREEN_CTA_CLICKED",
            OrderDetailsLogFiller(
                pageName,
                pageSource,
                this,
                orderType,
                orderId,
                availableCTAs,
                ctaClicked
            )
        ) { put("pageMeta", pageMeta) }
    }

    fun trackPageNextClicked() {
        analyticsTracker.log(
            "BUYSELL_PAGE_NEXT_CLICKED",
            RefSourceLogger(pageName, pageSource)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackPageCloseClicked() {
        analyticsTracker.log(
            "BUYSELL_PAGE_CLOSE_CLICKED",
            LogRefSourceEvent(pageName, pageSource)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackReviewDontShowChecked() {
        analyticsTracker.log(
            "BUYSELL_REVIEW_DONT_SHOW_CHECKED",
            SourceLogFiller(pageName, pageSource, this)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackSuggestedValueClicked(
        valueField: String,
        valueMeta: HashMap<String, Any>.() -> Unit,
        selectedValue: Any,
    ) {
        val name = pageName
        val source = pageSource
        // The caller's valueMeta builder fills a fresh HashMap before logging, so each call starts
        // from an empty map. pageMeta is still added separately by the trailing lambda.
        val meta = HashMap<String, Any>()
        meta.valueMeta()
        analyticsTracker.log(
            "BUYSELL_PAGE_SUGGESTED_VALUE_CLICKED",
            ValueSelectionLogger(
                name,
                source,
                valueField,
                meta,
                selectedValue
            )
        ) { put("pageMeta", pageMeta) }
    }

    fun trackTakeProfitToggled() {
        analyticsTracker.log(
            "BUYSELL_PAGE_TAKE_PROFIT_TOGGLED",
            TakeProfitToggleLogger(pageName, pageSource)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackPlaceOrderClicked() {
        analyticsTracker.log(
            "BUYSELL_REVIEW_PLACE_ORDER_CLICKED",
            OrderDetailsLogger(pageName, pageSource, this)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackForbiddenActionShown(errorMessage: Pair<String, String>, availableCTAs: List<OrderEventCTA>) {
        // The error message pair and CTA list are passed whole to the logger. This method uses no
        // fields of this view model other than page name, source and pageMeta.
        analyticsTracker.log(
            "BUYSELL_PAGE_FORBIDDEN_ACTION_POPUP_SHOWN",
            CtasLogFiller(pageName, pageSource, errorMessage, availableCTAs)
        ) { put("pageMeta", pageMeta) }
    }

    fun trackForbiddenActionCtaClicked(
        errorMessage: Pair<String, String>,
        availableCTAs: List<OrderEventCTA>,
        ctaClicked: String,
    ) {
        // Same data as the popup-shown event plus the label of the clicked CTA.
        analyticsTracker.log(
            "BUYSELL_PAGE_FORBIDDEN_ACTION_POPUP_CTA_CLICKED",
            OrderCtasLogger(
                pageName,
                pageSource,
                errorMessage,
                availableCTAs,
                ctaClicked
            )
        ) { put("pageMeta", pageMeta) }
    }
}
