/*
 * Holds the state of a buy/sell order screen as flows, runs an estimate fetch, and logs the
 * screen's analytics events. Setters write plain values into private MutableStateFlows, and
 * getters hand the same flows out, mostly as read-only types. Some streams are taken straight from
 * the injected order and margin view models. refreshEstimate and resetOrderState share
 * estimateJob, estimateUiState and isOrderPlacedState: the first starts a fetch and stores its
 * Job, and the second restores the defaults and cancels that Job. Each track method builds a
 * payload from the page source and client id and attaches a "pageMeta" entry.
 */
package com.valdano.veldevia.orders.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.ui.LifecycleCallbacks
import app.delivery.Formatter
import app.delivery.toDoubleOrZero
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.QuantityMode
import app.orderform.ValidityType
import app.orders.MarketDepthSubscriber
import app.orders.OrderArgs
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import veldevia.analytics.VeldeviaAnalyticsTracker

/**
 * The order and margin view models, the market-depth subscriber and the order args are injected.
 * The overridden getters pass their flows and handler through from these objects instead of
 * keeping copies.
 */
class BuySellViewModel(
    private val orderDataSource: OrdersViewModel,
    private val marginViewModel: OrderStatsViewModel,
    invalidParamErrorHandling: InvalidParamErrorHandling,
    private val analyticsTracker: VeldeviaAnalyticsTracker,
    private val errorResolver: Formatter,
    private val boltManager: MarketDepthSubscriber,
    private val dataProvider: OrderArgs,
    private val errorHandler: ZennoVioRepository
) : BaseViewModel(), LifecycleCallbacks {

    /**
     * Holds the Job of the latest refreshEstimate call so that resetOrderState can cancel it. It
     * is null before the first refresh and after a reset.
     */
    private var estimateJob: Job? = null

    private val buyAmountState: StateFlow<String> = MutableStateFlow("")
    private val orderTypeFlow: StateFlow<OrderType> = MutableStateFlow(OrderType.RegularMarket)
    private val dropdownOptionsState: StateFlow<List<ValidityType>> = MutableStateFlow(emptyList())
    private val marketTypeFlow: StateFlow<MarketDepthData?> = MutableStateFlow(null)
    private val priceFlow: StateFlow<QuantityMode> = MutableStateFlow(QuantityMode.Quantity)
    private val brokerFlow: StateFlow<Boolean> = MutableStateFlow(false)

    private val priceParams: StateFlow<StockPricingBlock?> = MutableStateFlow(null)

    /**
     * True while an estimate fetch is being collected, because onStart and onCompletion in
     * refreshEstimate set and clear it. getOrderTypeEvents exposes it as mutable, so callers can
     * also write it.
     */
    private val isOrderPlacedState = MutableStateFlow(false)
    /**
     * Only markMarketOpen sets this, and nothing in this class sets it back to false.
     */
    private var isInitialized = false
    /**
     * Starts as Bracket, so the kind is Bracket until setBracketOrder(false) switches it to Cover.
     */
    private val bracketOrderEvents = MutableStateFlow<ComplexOrderKind>(ComplexOrderKind.Bracket)
    private val bracketStateFlow: StateFlow<ComplexOrderKind?> = MutableStateFlow(null)

    private val orderWarningAlias: StateFlow<Long?> = MutableStateFlow(null)
    private val validationResultFlow: StateFlow<VrwFilter?> = MutableStateFlow(null)
    /**
     * Created with default settings, so it has no replay and no buffer. emit suspends until every
     * current collector has received the value, and a value emitted while nothing is collecting is
     * lost.
     */
    private val navigationEvents = MutableSharedFlow<String>()
    /**
     * This read-only view of navigationEvents is what getEstimateValueEvents returns, so
     * collectors cannot emit into it.
     */
    private val confirmationEvents: SharedFlow<String> = navigationEvents.asSharedFlow()

    private val searchQueryState = MutableStateFlow("")
    private val marketPriceEvents = MutableStateFlow("")
    private val buyOrderState: StateFlow<StockLiveData?> = MutableStateFlow(null)
    private val ordersListFlow: StateFlow<List<ValidationErrorCodes>?> = MutableStateFlow(null)
    /**
     * Has the same defaults as navigationEvents: no replay and no buffer, so an event sent while
     * nothing is collecting is not kept.
     */
    private val dialogEvents = MutableSharedFlow<String>()
    private val dialogEventsFlow: SharedFlow<String> = dialogEvents.asSharedFlow()
    private val balanceFlow: StateFlow<List<BubbleDataProperties>?> = MutableStateFlow(null)
    private val errorFieldsFlow = MutableStateFlow<List<String>?>(null)

    private val loadStatusState: StateFlow<Boolean> = MutableStateFlow(false)
    private val forbiddenActionPopupFlow = MutableStateFlow<MsrwParams?>(null)
    private val amountInputState: StateFlow<String> = MutableStateFlow("")

    private val exchangeSymbolState = MutableStateFlow("")
    private val estimateValueEvents = MutableStateFlow("")
    private val estimateState: StateFlow<String?> = MutableStateFlow(null)
    private val productTypeEvents = MutableStateFlow<ValidityType?>(null)
    private val orderValidityState: StateFlow<String?> = MutableStateFlow(null)
    private val exchangeState = MutableStateFlow("")
    private val orderTypeInput = MutableStateFlow<OrderType>(OrderType.RegularMarket)
    private val valueTypeInput = MutableStateFlow<QuantityMode>(QuantityMode.Quantity)
    private val cancelFlow: StateFlow<String> = MutableStateFlow("")
    private val isLoadingFlow: StateFlow<String> = MutableStateFlow("")

    private val limitPriceFlow: StateFlow<String> = MutableStateFlow("")
    private val amountInputFlow: StateFlow<String> = MutableStateFlow("")
    private val ctaStateSource: StateFlow<AmoOption?> = MutableStateFlow(null)
    private val availableOptionsFlow: StateFlow<List<PriceOption.ActionUiItem>?> = MutableStateFlow(null)

    private val fundsEvents = MutableStateFlow("")
    private val cancelledFlow: StateFlow<List<OrdersAction>?> = MutableStateFlow(null)
    private val expiryState: StateFlow<Long?> = MutableStateFlow(null)
    private val isPriceLockedFlow: StateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts from defaultEstimateState(). refreshEstimate overwrites it with each fetched result,
     * and both the failure path and resetOrderState put the default back.
     */
    private val estimateUiState = MutableStateFlow(defaultEstimateState())
    private val isVisibleFlow: StateFlow<Boolean> = MutableStateFlow(false)
    private val balanceState = MutableStateFlow("")
    private val balanceFlowState: StateFlow<String> = MutableStateFlow("")

    private val confirmationFlow = MutableStateFlow("")
    private val isLoadedFlow: StateFlow<Boolean> = MutableStateFlow(false)

    fun getAvailableOptionsState(): StateFlow<List<PriceOption.ActionUiItem>?> = availableOptionsFlow

    /**
     * The instrument type is looked up again on each call, so the answer follows the current
     * instrument. isCoverSupported works the same way with the cover list.
     */
    fun isBracketSupported(): Boolean = IxsaVo.bracketInstrumentTypes().contains(getInstrumentType())

    /**
     * The write happens inside a launched coroutine, so the new mode is applied only when that
     * coroutine runs, not when this call returns. MutableStateFlow.emit never suspends.
     */
    fun setOrderType(value: QuantityMode): Job = viewModelScope.launch {
        valueTypeInput.emit(value)
    }

    /**
     * The result depends on the current quantity mode. It is 0.0 in Quantity mode, whatever has
     * been entered. In Amount mode the amount text is parsed, so "250.5" gives 250.5.
     */
    fun getQuantityValue(): Double {
        return when (priceFlow.value) {
            QuantityMode.Quantity -> 0.0
            // A new QuantityMode value would stop this `when` expression from compiling until a
            // branch is added for it.
            QuantityMode.Amount -> amountInputState.value.toDoubleOrZero()
        }
    }

    fun getBuyOrderState(): StateFlow<StockLiveData?> = buyOrderState

    fun getExpiryState(): StateFlow<Long?> = expiryState

    /**
     * Callers read this value back through getBuyOrderFlow. setSymbolInput pairs with
     * getMarketPriceFlow, and setAmountInput pairs with getEstimateState2, in the same way.
     */
    fun setQuantityInput(value: String) { exchangeSymbolState.value = value }

    fun getStopLossState(): StateFlow<String> = limitPriceFlow

    fun getDisclosureState() = bracketStateFlow

    fun getOrderSideState() = cancelledFlow

    fun setBracketOrder(isBracketOrder: Boolean) {
        bracketOrderEvents.value =
            if (isBracketOrder) ComplexOrderKind.Bracket
            else ComplexOrderKind.Cover
    }

    fun getTrailingStopState(): StateFlow<String> = amountInputFlow

    fun isCoverSupported(): Boolean = IxsaVo.coverInstrumentTypes().contains(getInstrumentType())

    fun setAmountInput(value: String) { estimateValueEvents.value = value }

    /**
     * This and the two other margin-backed overrides return flows owned by marginViewModel, so
     * their values follow whatever that view model publishes.
     */
    override fun getExchangeState(): StateFlow<String> = marginViewModel.getTotalFlow()

    fun getLimitPriceState(): StateFlow<MarketDepthData?> = marketTypeFlow

    fun getPriceTypeState(): StateFlow<Boolean> = isPriceLockedFlow

    fun setSymbolInput(value: String) { searchQueryState.value = value }

    override fun getBoltHandler(): BoltLifeCycleSubscriptionHandlerV2 = boltManager.getHandler()

    fun getSellAmountState(): StateFlow<OrderType> = orderTypeFlow

    fun reportFieldError(
        valueField: String,
        valueMeta: MutableMap<String, Any>.() -> Unit,
        errorMessage: String
    ) = trackFieldError(valueField, valueMeta, errorMessage)

    override fun getSummaryState() = marginViewModel.getSummaryFlow()

    fun getValueTypeState(): StateFlow<QuantityMode> = priceFlow

    /**
     * All track methods share one shape: they read the page source and client id, wrap them with
     * the event's own fields, and pass a builder lambda that adds "pageMeta". buildPageMeta runs
     * only if and when the tracker invokes that lambda.
     */
    fun trackAddMoneyCtaClicked(ctaClicked: String) {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_ADD_MONEY_POPUP_CTA_CLICKED",
            CtaLogFiller(
                pageSource = pageSource,
                clientId = clientId,
                ctaClicked = ctaClicked
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    fun setProductType(value: ValidityType) { productTypeEvents.value = value }

    fun getMarketPriceState(): StateFlow<String> = cancelFlow

    fun getBuyAmountState(): StateFlow<String> = buyAmountState

    fun trackAddMoneyPopupShown() {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_ADD_MONEY_POPUP_SHOWN",
            SourceOnlyLogFiller(
                pageSource = pageSource,
                clientId = clientId
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    fun getHoldingsState(): StateFlow<String?> = orderValidityState

    /**
     * The fetch goes through a chain of flow operators, and the resulting Job is stored in
     * estimateJob. A call does not cancel the Job of an earlier call.
     */
    fun refreshEstimate(): Job = viewModelScope.launch {
        // Read once when the coroutine starts. In edit mode it is false, so a failure is not
        // retried and goes straight to the catch.
        var retryOnFailure = !isEditMode()

        // Takes a snapshot of the current request value. The flatMapMerge lambda ignores that
        // value and calls fetchEstimate, so the snapshot only triggers a single fetch. flowOn
        // moves this upstream work onto the IO dispatcher, while the onStart, onCompletion, retry,
        // catch and collect steps below stay on the scope's dispatcher.
        flowOf(getEstimateRequestFlow().value)
            .flatMapMerge { flow { emit(fetchEstimate()) } }
            .flowOn(Dispatchers.IO)
            .onStart { isOrderPlacedState.value = true }
            .onCompletion { isOrderPlacedState.value = false }
            // A failed estimate is retried once at most
            .retry(1L) { retryOnFailure }
            .catch { estimateUiState.value = defaultEstimateState() }
            .collect { estimateUiState.value = it }
    }.also { estimateJob = it }

    fun getPageName(): String = dataProvider.getCompanyName()

    fun getPriceParamsState(): StateFlow<String> = isLoadingFlow

    fun trackAsmGsmCtaClicked(ctaClicked: String) {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_ASM_GSM_POPUP_CTA_CLICKED",
            LogCtaEvent(
                pageSource = pageSource,
                clientId = clientId,
                ctaClicked = ctaClicked
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    override fun getOrderEvents(): StateFlow<String?> = orderDataSource.getErrorMessage()

    fun getTargetState(): StateFlow<StockPricingBlock?> = priceParams

    fun trackAsmGsmShown() {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_ASM_GSM_POPUP_SHOWN",
            LogRefSourceAltEvent(
                pageSource = pageSource,
                clientId = clientId
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    override fun clearSubscriptions() {
        orderDataSource.observeOrders()
    }

    fun getEstimateValueEvents(): SharedFlow<String> = confirmationEvents

    fun getValidationErrorState(): StateFlow<Long?> = orderWarningAlias

    /**
     * Builds the margin request from the current order quantity and sends it to marginViewModel.
     * That same view model also backs getExchangeState, getSummaryState and getHoldingsEvents.
     */
    fun refreshPriceUpdate() {
        val margin = createMarginRequest(getOrderQuantity())
        marginViewModel.requestSession(margin)
    }

    /**
     * Returns the mutable flow itself, so callers can write fundsEvents directly.
     */
    fun getEstimateState(): MutableStateFlow<String> = fundsEvents

    fun getClientId(): String = dataProvider.getClientId()

    fun trackDropdownClicked(dropdownType: String) {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_PAGE_DROPDOWN_CLICKED",
            DropdownLogFiller(
                pageSource = pageSource,
                clientId = clientId,
                dropdownType = dropdownType
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    /**
     * Runs in a launched coroutine, so the reset happens later than the call. The steps do not
     * suspend between them, so on a single-threaded dispatcher a collect from the old fetch cannot
     * slip in between the reset of estimateUiState and the cancel.
     */
    fun resetOrderState(): Job = viewModelScope.launch {
        estimateUiState.value = defaultEstimateState()
        isOrderPlacedState.value = false
        // Cancelling ends the stored fetch, and its onCompletion also clears isOrderPlacedState.
        // After that, no late result from the fetch can overwrite the default estimate.
        estimateJob?.cancel()
        estimateJob = null
    }

    fun getGttState(): StateFlow<Boolean> = brokerFlow

    /**
     * asStateFlow returns a read-only wrapper, so callers cannot cast it back to MutableStateFlow
     * and write the value set by setQuantityInput.
     */
    fun getBuyOrderFlow(): StateFlow<String> = exchangeSymbolState.asStateFlow()

    fun trackDropdownLoaded(
        dropdownType: String,
        availableOptions: List<Any>
    ) {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_PAGE_DROPDOWN_LOADED",
            OptionsLogFiller(
                pageSource = pageSource,
                clientId = clientId,
                dropdownType = dropdownType,
                availableOptions = availableOptions
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    /**
     * Writes into orderTypeInput through a launched coroutine. The value changes only when that
     * coroutine runs.
     */
    fun loadRegularMarket(): Job = viewModelScope.launch {
        orderTypeInput.emit(OrderType.RegularMarket)
    }

    fun getMarginState(): StateFlow<String> = marketPriceEvents.asStateFlow()

    fun getOrderValidityState(): StateFlow<List<ValidityType>> = dropdownOptionsState

    fun trackDropdownTypeSelected(
        dropdownType: String,
        availableOptions: List<Any>,
        previousSelectedOption: Any,
        selectedOption: Any
    ) {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_PAGE_DROPDOWN_TYPE_SELECTED",
            DropDownLogBlock(
                pageSource = pageSource,
                clientId = clientId,
                dropdownType = dropdownType,
                availableOptions = availableOptions,
                previousSelectedOption = previousSelectedOption,
                selectedOption = selectedOption
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    fun markMarketOpen() { isInitialized = true }

    fun getLotSizeState(): StateFlow<Boolean> = isVisibleFlow

    fun getStopLossEvents(): StateFlow<VrwFilter?> = validationResultFlow

    fun trackEnterValueClicked(
        valueField: String,
        valueMeta: MutableMap<String, Any>.() -> Unit
    ) {
        val pageSource = getPageSource()
        val clientId = getClientId()
        // The caller's builder fills a fresh map. For example, { put("field", "qty") } produces a
        // map with that single entry, which is sent as valueMeta.
        val meta = HashMap<String, Any>().apply(valueMeta)

        analyticsTracker.log(
            "BUYSELL_PAGE_ENTER_VALUE_CLICKED",
            ValueMetaLogBlock(
                pageSource = pageSource,
                clientId = clientId,
                valueField = valueField,
                valueMeta = meta
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    fun getSymbolState(): StateFlow<String> = exchangeState.asStateFlow()

    /**
     * Exposes the mutable in-progress flag that refreshEstimate toggles, so a write from outside
     * can be overwritten by the next fetch's onStart or onCompletion.
     */
    fun getOrderTypeEvents(): MutableStateFlow<Boolean> = isOrderPlacedState

    fun getEstimateState2(): StateFlow<String> = estimateValueEvents.asStateFlow()

    fun trackEstimateRefresh() {
        val pageSource = getPageSource()
        val clientId = getClientId()

        analyticsTracker.log(
            "BUYSELL_PAGE_ESTIMATE_VALUE_REFRESH_CLICKED",
            RefIdLogBlock(
                pageSource = pageSource,
                clientId = clientId
            )
        ) { put("pageMeta", buildPageMeta()) }
    }

    fun getDisclosureFlow(): StateFlow<AmoOption?> = ctaStateSource

    override fun getHoldingsEvents(): StateFlow<String> = marginViewModel.getCountFlow()

    fun getMarketPriceFlow(): StateFlow<String> = searchQueryState.asStateFlow()
}
