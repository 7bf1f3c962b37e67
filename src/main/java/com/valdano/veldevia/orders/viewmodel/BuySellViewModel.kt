/*
 * Runs a buy/sell order form as a set of MutableStateFlow inputs, with coroutine observers that
 * derive margin requests, the order value text, market status and validation messages from those
 * inputs. The screen arguments from dataProvider seed the inputs. The pre-order context from
 * preorderApiCallHandler fills a per-exchange meta map, and that map drives circuit limits, the
 * live price, excluded order types and trading flags. launchPlaceOrderRequest validates the form
 * and sends a place or modify request through ordersUseCase. It then follows the order in
 * zennoVioRepository and publishes its status for the status screen. The second init block starts
 * every observer, in order, once all state holders are declared. Lifecycle calls are handed to
 * ordersSyncScheduler, and analytics events carry a pageMeta snapshot of the form.
 */
package com.valdano.veldevia.orders.viewmodel

import veldevia.analytics.VeldeviaAnalyticsTracker
import app.common.ui.OrderResponse
import app.common.ui.OrderStatusInfo
import app.config5.ChartPreferenceKey
import app.delivery.OrderErrorFilter
import app.delivery.OrderTypeMapper
import app.delivery.PlaceOrderRouter
import app.delivery.PricingMode
import app.delivery.QuantityConverter
import app.order.validation.ValidatorFactory
import app.order.validation.ValidatorParams
import app.orderform.OrderKind
import app.orders.LivePrice
import app.orders.orderTypeCode
import app.orders.priceTypeCode
import app.orders.productTypeCode
import app.orders.sideCode
import app.orders.validityCode
import app.orders.request.MarginRequest
import app.orders.request.ModifyOrderRequest
import app.orders.request.OrderIdRequest
import app.orders.request.OrderRequest
import app.orders.request.OrderRequestBuilder
import app.orders.request.Price
import app.orders.request.createOrderTypeInfo
import app.orders.request.toPaise
import app.orders2.OrderStatus
import app.state.RequestStatus
import ape.network.ApiException
import com.valdano.veldevia.common.util.formatDouble
import com.valdano.veldevia.common.util.toJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import org.json.JSONObject
import orders2.RejectionInfo
import trading.model.ExchangeMeta
import trading.model.OrderCharges
import androidx.lifecycle.viewModelScope
import app.orders.MarketDepthSubscriber
import app.orders.OrderStatsViewModel
import app.orders.OrderArgs
import app.orders.OrdersViewModel
import app.orders.TickSizeRounder
import app.vault.write.ChimeraWriteHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import orderdialog.OrderDialogInfoFactory
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import app.delivery.OrderErrorMessages
import app.delivery.Formatter
import app.orderform.ComplexOrderKind
import app.orderform.Exchange
import app.orderform.OrderSection
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.SessionState
import app.orderform.TransactionType
import app.orderform.ValidityType
import orders.widgets.DisclosedQuantityUnit
import orders.config.OrdersConfig
import app.common.ui.LifecycleCallbacks
import app.order.error.OrderErrorLocalizer
import app.ape.valuesets.SuggestionsSelector
import uistate.LoadState
import mapping.FlowMapper
import session.SessionHelper

/**
 * ViewModel used for buy sell screen
 * This handles all the functionality of buysell screen.
 */
class BuySellViewModel constructor(
    private val preorderApiCallHandler: OrdersViewModel,
    private val buySellSubscriptionHandler: MarketDepthSubscriber,
    private val errorResolver: Formatter,
    private val zennoVioRejectionMessageProvider: OrderErrorLocalizer,
    private val ordersUseCase: FlowMapper,
    private val suggestionFactory: SuggestionsSelector,
    private val dialogFactory: OrderDialogInfoFactory,
    private val ordersConfig: OrdersConfig,
    private val sessionHelper: SessionHelper,
    private val buySellAnalyticsLogger: VeldeviaAnalyticsTracker,
    private val dataProvider: OrderArgs,
    private val marginViewModel: OrderStatsViewModel,
    private val zennoVioRepository: ZennoVioRepository,
    private val errorConfig: OrderErrorMessages,
    private val markupHandler: TickSizeRounder,
    private val ordersSyncScheduler: LifecycleCallbacks,
    private val chimeraWriteImpl: ChimeraWriteHandler
) : BaseViewModel(), LifecycleCallbacks {

    /**
     * Holds the coroutine that collects the latest place or modify request; each submission in
     * launchPlaceOrderRequest replaces it.
     */
    private var activeJob: Job? = null

    /**
     * The buy/sell side. It is public and mutable, seeded by initialiseDefaults, and read by
     * validation, margin and order requests, and pageMeta.
     */
    val orderSideState = MutableStateFlow(TransactionType.BUY)
    private val orderSideStateFlow: StateFlow<TransactionType> = orderSideState.asStateFlow()

    /**
     * The product type; observeProductType requests a new margin on every value, including the
     * first one it collects.
     */
    private val orderTypeState = MutableStateFlow(ProductType.Delivery)
    private val orderTypeFlow: StateFlow<ProductType> = orderTypeState.asStateFlow()

    private val isInputEnabled = MutableStateFlow(false)

    /**
     * True from the moment a request is launched until onOrderPlaced or onOrderFailed runs.
     */
    private val isSubmittingState = MutableStateFlow(false)

    /**
     * Written both by observeValidationErrors (the formatted first error) and by onOrderFailed
     * (the failure message), so whichever writes last is shown.
     */
    private val errorMessageState = MutableStateFlow<String?>(null)

    /**
     * Makes onConfirmDialogShown refresh the estimate only once per dialog; onOrderStatusClosed
     * clears it for the next order.
     */
    private val isConfirmDialogState = MutableStateFlow(false)

    private val isMtfState = MutableStateFlow(false)
    private val isMtfFlow: StateFlow<Boolean> = isMtfState.asStateFlow()

    private val dropdownOptionsState = MutableStateFlow(false)
    private val dropdownOptionsFlow: StateFlow<Boolean> = dropdownOptionsState.asStateFlow()

    /**
     * In the Modify context this value selects the modify request, the MODIFY_ORDER margin type,
     * the MODIFYING/SUCCESSFUL status labels, and the sections PlaceOrderRouter returns.
     */
    private val placeOrderContextState = MutableStateFlow(PlaceOrderContext.Fresh)
    private val placeOrderContextFlow: StateFlow<PlaceOrderContext> = placeOrderContextState

    /**
     * The selected order type. GTT short-circuits both validation (no errors) and refreshMargin
     * (no request).
     */
    private val marketTypeState = MutableStateFlow(OrderType.RegularMarket)
    private val marketTypeFlow: StateFlow<OrderType> = marketTypeState.asStateFlow()

    /**
     * Says whether quantityTextState holds a share count or an amount; getQuantityLong and the
     * order request read it to interpret that text.
     */
    private val quantityModeState = MutableStateFlow(QuantityMode.Quantity)
    private val quantityModeFlow: StateFlow<QuantityMode> = quantityModeState.asStateFlow()

    private val ordersListState = MutableStateFlow<List<Any>>(emptyList())
    private val ordersListFlow: StateFlow<List<Any>> = ordersListState.asStateFlow()

    /**
     * Orders count as enabled until the config emits. Read eagerly, since shouldShowOrderReview
     * reads its value without collecting it.
     */
    private val ordersEnabledFlow: StateFlow<Boolean> = ordersConfig.observeReviewPageSeen()
        .map { it != false }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val availableOptionsState = MutableStateFlow(false)

    private var isInitialized: Boolean = true

    /**
     * Cover or bracket for group orders. It feeds the order type code, the validator, formSections
     * and excludedOrderTypes, and it starts as Cover.
     */
    private val complexOrderKindState = MutableStateFlow(ComplexOrderKind.Cover)
    private val complexOrderKindFlow: StateFlow<ComplexOrderKind> = complexOrderKindState.asStateFlow()

    private val selectedOrderState = MutableStateFlow<Any?>(null)
    private val selectedOrderFlow: StateFlow<Any?> = selectedOrderState.asStateFlow()

    private val isVisibleState = MutableStateFlow(false)
    private val isVisibleFlow: StateFlow<Boolean> = isVisibleState.asStateFlow()

    private val priceInfoState = MutableStateFlow<String?>(null)
    private val priceInfoFlow: StateFlow<String?> = priceInfoState

    /**
     * Set true by onOrderPlaced, and back to false by initOrderState and onOrderStatusClosed.
     */
    private val isOrderPlacedState = MutableStateFlow(false)
    private val isOrderPlacedFlow: StateFlow<Boolean> = isOrderPlacedState

    /**
     * Started lazily, so the mapping runs only after a first subscriber and the value reads false
     * until then.
     */
    private val isCoverOrderFlow: StateFlow<Boolean> = complexOrderKindFlow
        .map { it == ComplexOrderKind.Cover }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val navigationEvents = MutableSharedFlow<Any>()
    private val confirmationEvents: SharedFlow<Any> = navigationEvents.asSharedFlow()

    private val searchQueryState = MutableStateFlow("")

    private val priceInputState = MutableStateFlow("")

    /**
     * Its percent goes into the validator params, the order request and, as a Long, the modify
     * request.
     */
    val disclosedQuantityState = MutableStateFlow(DisclosedQuantityUnit(0))

    private val orderSectionState = MutableStateFlow(OrderSection.None)
    private val orderSectionFlow: StateFlow<OrderSection> = orderSectionState.asStateFlow()

    private val suggestionsState = MutableStateFlow<List<Any>>(emptyList())
    private val suggestionsFlow: StateFlow<List<Any>> = suggestionsState.asStateFlow()

    private val dialogEvents = MutableSharedFlow<Any>()
    private val dialogEventsFlow: SharedFlow<Any> = dialogEvents.asSharedFlow()

    private val orderBookEvents = MutableSharedFlow<List<Any>>()
    /**
     * The source is a MutableSharedFlow without replay, so lists emitted before the first
     * subscriber starts this Lazily-shared state are lost and the value stays empty.
     */
    private val orderBookFlow: StateFlow<List<Any>> =
        orderBookEvents.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Goes to PROGRESS when observeScreenData starts and to SUCCESS on the first non-empty meta
     * map; it stays PROGRESS while only empty maps arrive.
     */
    private val loadStatusState = MutableStateFlow(LoadState.IDLE)
    private val loadStatusFlow: StateFlow<LoadState> = loadStatusState.asStateFlow()

    private val exchangeSymbolState = MutableStateFlow("")
    private val exchangeSymbolFlow: StateFlow<String> = exchangeSymbolState.asStateFlow()

    private val exchangeInfoState = MutableStateFlow("")
    private val exchangeInfoFlow: StateFlow<String> = exchangeInfoState.asStateFlow()

    /**
     * Raw limit price text. Every reader parses it with toFloatOrNull, so blank or unparseable
     * text counts as 0 (null in the modify request).
     */
    private val limitPriceInputState = MutableStateFlow("")
    private val limitPriceFlow: StateFlow<String> = limitPriceInputState.asStateFlow()

    private val validityTypeState = MutableStateFlow(ValidityType.Day)
    private val validityTypeFlow: StateFlow<ValidityType> = validityTypeState.asStateFlow()

    /**
     * Key into exchangeMetaState; a change re-runs observeMarketStatus and observeExchangeChanges.
     */
    private val exchangeState = MutableStateFlow(Exchange.NSE)

    /**
     * Upper circuit used by validatorParams only when the current exchange has no meta;
     * applyExchangeMeta overwrites it.
     */
    private val maxPriceState = MutableStateFlow(99999.0F)

    /**
     * Lower circuit fallback, used the same way as maxPriceState.
     */
    private val minPriceState = MutableStateFlow(0.0F)

    /**
     * Written by applyExchangeMeta; the public lotSize reads the meta map directly instead.
     */
    private val lotSizeState = MutableStateFlow(1)

    private val estimateState = MutableStateFlow(false)
    private val estimateFlow: StateFlow<Boolean> = estimateState.asStateFlow()

    private val isBuyAmountState = MutableStateFlow(false)
    private val isBuyAmountFlow: StateFlow<Boolean> = isBuyAmountState.asStateFlow()

    private val alertState = MutableStateFlow(false)
    private val alertFlow: StateFlow<Boolean> = alertState.asStateFlow()

    private val percentageState = MutableStateFlow(0.0)
    private val percentageFlow: StateFlow<Double> = percentageState.asStateFlow()

    /**
     * Runs before the property initialisers declared below it, so it touches only the
     * constructor's subscription handler, naming it and attaching this ViewModel.
     */
    init {
        getBoltSubscriptionHandler().setName("BuySellScreen")
        getBoltSubscriptionHandler().attachViewModel(this)
    }

    private val amountTextState = MutableStateFlow("")
    private val amountTextFlow: StateFlow<String> = amountTextState.asStateFlow()

    /**
     * A read-only view of limitPriceInputState, because getCtaStateSource returns that holder. It
     * is declared after 212, so it is already initialised here.
     */
    val ctaStateFlow = getCtaStateSource().asStateFlow()

    private val derivativeChainState = MutableStateFlow<List<Any>>(emptyList())
    private val derivativeChainFlow: StateFlow<List<Any>> = derivativeChainState.asStateFlow()

    private val isDisabledState = MutableStateFlow(false)

    private val isLoadingState = MutableStateFlow(false)
    private val isLoadingFlow: StateFlow<Boolean> = isLoadingState.asStateFlow()

    private val isLoadedState = MutableStateFlow(false)
    private val isLoadedFlow: StateFlow<Boolean> = isLoadedState.asStateFlow()

    private val errorFieldsState = MutableStateFlow(false)
    private val errorFieldsFlow: StateFlow<Boolean> = errorFieldsState.asStateFlow()

    private val confirmationState = MutableStateFlow(false)
    private val confirmationFlow: StateFlow<Boolean> = confirmationState.asStateFlow()

    /**
     * True while the available margin from marginViewModel is above zero (see observeFunds).
     */
    private val balanceState = MutableStateFlow(false)
    private val balanceFlow: StateFlow<Boolean> = balanceState.asStateFlow()

    private val forbiddenActionPopupState = MutableStateFlow(false)
    private val forbiddenActionPopupFlow: StateFlow<Boolean> = forbiddenActionPopupState.asStateFlow()

    /**
     * The market status of the selected exchange, copied from its meta by observeMarketStatus.
     */
    private val sessionState = MutableStateFlow(SessionState.Unknown)

    /**
     * True whenever the suggestion list is empty, which includes every section other than the
     * three in observeOrderSection.
     */
    private val suggestedValueMissing = MutableStateFlow(false)

    /**
     * Holds what dataProvider.getAccountId returns. launchPlaceOrderRequest treats it as the id of
     * the order to modify, but only when it is a String.
     */
    private val editOrderState = MutableStateFlow<Any?>(null)

    /**
     * createInitialSyncStatus is a function, so calling it before its declaration is fine; only
     * property initialisers depend on declaration order.
     */
    private val syncStatusState = MutableStateFlow(createInitialSyncStatus())
    private val syncStatusFlow = syncStatusState.asStateFlow()

    private val tokenErrorState = MutableStateFlow(false)
    private val tokenErrorFlow: StateFlow<Boolean> = tokenErrorState.asStateFlow()


    private val refreshState = MutableStateFlow(false to 0L)
    private val refreshFlow: StateFlow<Pair<Boolean, Long>> = refreshState.asStateFlow()

    private val isRefreshingState = MutableStateFlow(false)
    private val isRefreshingFlow: StateFlow<Boolean> = isRefreshingState.asStateFlow()

    private fun observePriceInputs(): Job = viewModelScope.launch {
        combine(getPriceState(), orderTypeState, getQuantityState()) { price, productType, quantity ->
            Triple(price, productType, quantity)
        }.flowOn(Dispatchers.IO).collect()
    }

    /**
     * Mirrors the exchange's enum name into exchangeSymbolState, which observeOrderBook reads
     * through getSymbolInfoFlow.
     */
    private fun observeExchangeChanges(): Job = viewModelScope.launch {
        exchangeState.collect { exchange ->
            exchangeSymbolState.value = exchange.name
        }
    }

    /**
     * Sends one validation-error event. Extra params are gathered into their own map first.
     */
    private fun logValidationError(
        errorType: String,
        extraParams: (HashMap<String, Any>) -> Unit,
        errorMessage: String
    ) {
        // Page name and source are read when this method is called, not when the logger later runs
        // the builder lambdas.
        val pageName = pageName
        val pageSource = getPageSource()
        val params = HashMap<String, Any>()
        extraParams(params)
        // Key order in the first builder: extras are put after errorType, so they can replace
        // pageName, pageSource or errorType, but errorMessage is put last and always wins.
        // pageMeta goes in the second builder.
        buySellAnalyticsLogger.log(
            "BUYSELL_PAGE_VALIDATION_ERROR_SHOWN",
            fun HashMap<String, Any>.() {
                put("pageName", pageName)
                put("pageSource", pageSource)
                put("errorType", errorType)
                putAll(params)
                put("errorMessage", errorMessage)
            },
            fun HashMap<String, Any>.() {
                put("pageMeta", getPageMeta())
            }
        )
    }

    private fun observeOrderBook(): Job = viewModelScope.launch {
        combine(getTransactionTypeFlow(), getSymbolInfoFlow()) { transactionType, symbolInfo ->
            transactionType to symbolInfo
        }.collect { }
    }

    /**
     * The side is read once, when the observer starts. That happens after initialiseDefaults in
     * init, so it is the side the screen opened with; the order type is followed live.
     * distinctUntilChanged drops repeats of the same message, and catch ends collection quietly if
     * a validator throws, leaving the last message in place.
     */
    private fun observeValidationErrors(): Job = viewModelScope.launch {
        validationErrors(getTransactionTypeFlow().value, marketTypeState)
            .distinctUntilChanged()
            .filter { isInitialized }
            .catch { }
            .collect { error ->
                errorMessageState.value = error?.toString()
            }
    }

    // ---- Form state the screens read (names as their callers use them) ----

    private val quantityTextState = MutableStateFlow("")
    /**
     * Trigger price text for stop-loss types; prefillPrices also fills it with the live price for
     * StopLossLimit.
     */
    private val triggerPriceState = MutableStateFlow("")
    /**
     * Stop-loss trigger text for group orders; it reaches the validator and the margin request.
     */
    private val stopLossPriceState = MutableStateFlow("")
    /**
     * Target (take-profit) text, cleared by setBracketOrder(false).
     */
    private val targetPriceState = MutableStateFlow("")
    /**
     * The live price starts at 0, and prefillPrices does nothing until observeMarketStatus writes
     * a positive price from the meta.
     */
    private val ltpState = MutableStateFlow(LivePrice(0f))
    /**
     * Meta per exchange. It stays empty until observeScreenData receives a non-empty map.
     */
    private val exchangeMetaState = MutableStateFlow<Map<Exchange, ExchangeMeta>>(emptyMap())
    /**
     * Updated only by validateOrder, not live, so errorFor reflects the errors of the last
     * validateOrder call.
     */
    private val validationErrorsState = MutableStateFlow<List<PricingMode>>(emptyList())
    /**
     * Moves IDLE → PROGRESS → SUCCESS or FAILURE. PROGRESS blocks a second submission, and
     * onOrderStatusClosed returns it to IDLE.
     */
    private val orderRequestStatusState = MutableStateFlow(RequestStatus.IDLE)
    private val orderResponseState = MutableStateFlow<OrderResponse?>(null)
    /**
     * Status for the status screen: PLACING/MODIFYING on submit, then whatever onOrderPlaced,
     * onOrderFailed and observeOrderStatus write.
     */
    private val orderStatusInfoState = MutableStateFlow(OrderStatusInfo(OrderStatus.PLACING))
    private val doNotShowAgainState = MutableStateFlow(false)
    private val snackBarState = MutableStateFlow<String?>(null)
    /**
     * The order-book observer for the last placed order; it is cancelled before a new one starts
     * and when the status page closes.
     */
    private var orderStatusJob: Job? = null
    /**
     * Sticky flag for the taking-longer message; only resetTakingLongerShown clears it.
     */
    private var takingLongerShown = false

    /**
     * These getters are aliases, and several pairs return the very same flow. buyAmountState
     * carries the side, sellAmountState the product type and limitPriceState the order type, so
     * the declared type tells what a flow holds.
     */
    val transactionType: StateFlow<TransactionType> get() = orderSideState
    val buyAmountState: StateFlow<TransactionType> get() = orderSideState
    val productType: StateFlow<ProductType> get() = orderTypeFlow
    val sellAmountState: StateFlow<ProductType> get() = orderTypeFlow
    val orderType: StateFlow<OrderType> get() = marketTypeFlow
    val limitPriceState: StateFlow<OrderType> get() = marketTypeFlow
    val validity: StateFlow<ValidityType> get() = validityTypeFlow
    val holdingsState: StateFlow<ValidityType> get() = validityTypeFlow
    val valueTypeState: StateFlow<QuantityMode> get() = quantityModeFlow
    val groupOrderMode: StateFlow<ComplexOrderKind> get() = complexOrderKindFlow
    val errorDialogState: StateFlow<PlaceOrderContext> get() = placeOrderContextFlow
    /**
     * exchange and symbolState both expose the selected Exchange enum.
     */
    val exchange: StateFlow<Exchange> get() = exchangeState.asStateFlow()
    val symbolState: StateFlow<Exchange> get() = exchangeState.asStateFlow()
    val disclosureState: StateFlow<DisclosedQuantityUnit> get() = disclosedQuantityState.asStateFlow()

    /** The quantity (or, in amount mode, the amount) as typed. */
    val bottomSheetState: StateFlow<String> get() = quantityTextState.asStateFlow()
    /**
     * Returns ctaStateFlow, which is the limit price input text.
     */
    val limitPrice: StateFlow<String> get() = ctaStateFlow
    val triggerPrice: StateFlow<String> get() = triggerPriceState.asStateFlow()
    val bottomSheetFlow: StateFlow<String> get() = stopLossPriceState.asStateFlow()
    val stopLossPrice: StateFlow<String> get() = stopLossPriceState.asStateFlow()
    val targetPriceFlow: StateFlow<String> get() = targetPriceState.asStateFlow()
    val targetPrice: StateFlow<String> get() = targetPriceState.asStateFlow()
    val orderStatusFlow: StateFlow<LivePrice> get() = ltpState.asStateFlow()
    val marketPrice: StateFlow<LivePrice> get() = ltpState.asStateFlow()

    /**
     * Margin, total and charges live in marginViewModel; refreshMargin and refreshEstimate ask it
     * to recompute them.
     */
    val requiredMargin: StateFlow<Double> get() = marginViewModel.profitFlow
    val availableMargin: StateFlow<Double> get() = marginViewModel.totalFlow
    val charges: StateFlow<OrderCharges> get() = marginViewModel.summaryFlow
    val isStopLossState: StateFlow<OrderCharges> get() = marginViewModel.summaryFlow
    val doNotShowAgain: StateFlow<Boolean> get() = doNotShowAgainState.asStateFlow()
    val orderStatus: StateFlow<RequestStatus> get() = orderRequestStatusState.asStateFlow()
    val validationErrors: StateFlow<List<PricingMode>> get() = validationErrorsState.asStateFlow()
    val snackBarMessage: StateFlow<String?> get() = snackBarState.asStateFlow()
    val exchangeMeta: StateFlow<Map<Exchange, ExchangeMeta>> get() = exchangeMetaState.asStateFlow()

    /** Order types the selected exchange does not take, from the pre-order context. */
    val gttState: StateFlow<List<OrderType>> get() = excludedOrderTypesState.asStateFlow()
    /**
     * Starts with only GTT. Each meta emission replaces it through excludedOrderTypes, which
     * always keeps GTT in the list.
     */
    private val excludedOrderTypesState = MutableStateFlow(listOf(OrderType.GTT))

    /** GTT orders have no validator and no request yet, so they are never offered. */
    val hideMarketState: StateFlow<Boolean> = MutableStateFlow(false)

    /** Trading on the selected exchange is off (halt, kill switch or scrip trading disabled). */
    val orderValidityState: StateFlow<Boolean> get() = tradingDisabledState.asStateFlow()
    /**
     * False until meta for the selected exchange arrives; then set from the halt, kill-switch and
     * scrip-trading flags.
     */
    private val tradingDisabledState = MutableStateFlow(false)
    val orderTypeEnabledState: StateFlow<Boolean> get() = orderTypeEnabledFlow.asStateFlow()
    /**
     * True when the current order type is not excluded; recomputed on every meta emission and in
     * selectOrderType.
     */
    private val orderTypeEnabledFlow = MutableStateFlow(true)
    val accountSuspendedState: StateFlow<Boolean> = MutableStateFlow(false)
    val expiryState: StateFlow<Set<Exchange>> get() = tradableExchangesState.asStateFlow()
    /**
     * The exchanges present in the meta map, set by applyExchangeMeta.
     */
    private val tradableExchangesState = MutableStateFlow<Set<Exchange>>(emptySet())
    val priceTypeState: StateFlow<OrderType> get() = marketTypeFlow

    /**
     * pageName and symbol both return the company name from the screen arguments.
     */
    val pageName: String get() = dataProvider.getCompanyName()
    val symbol: String get() = dataProvider.getCompanyName()
    val instrumentId: String get() = dataProvider.getInstrumentId()
    /**
     * Lot size of the selected exchange's meta, or 1 while that exchange has no meta.
     */
    val lotSize: Int get() = exchangeMetaState.value[exchangeState.value]?.lotSize ?: 1
    val quantity: Long get() = getQuantityLong()

    // All observers are started once every state holder above exists (declared before this block,
    // so none is still uninitialised when an observer or default reads it)
    init {
        observeScreenData()
        observePriceInputs()
        // Seeds the inputs after the first two observers are launched. The StateFlows are already
        // holding these values, so the observers launched after this call start from the screen's
        // arguments.
        initialiseDefaults()
        observeProductType()
        observeOrderSection()
        observeExchangeChanges()
        observeValidationErrors()
        observeSuggestions()
        observeOrderBook()
        observeMargin()
        observeValidity()
        observeQuantity()
        observeLimitPrice()
        observeMarketStatus()
        initOrderState()
        // Starts the order-book sync as soon as the ViewModel is built.
        registerOrdersSync()
        observeFunds()
        // Logged last, so its pageMeta reflects the seeded defaults.
        logPageLoad()
    }

    // ---- Start-up: the steps the init block runs in order ----

    private fun getBoltSubscriptionHandler() = buySellSubscriptionHandler.handler

    /**
     * Returns the mutable holder itself, so ctaStateFlow follows every limit price edit.
     */
    private fun getCtaStateSource(): MutableStateFlow<String> = limitPriceInputState

    private fun createInitialSyncStatus(): OrderStatusInfo = OrderStatusInfo(OrderStatus.PLACING)

    private fun getPriceState(): StateFlow<String> = limitPriceFlow

    private fun getQuantityState(): StateFlow<String> = quantityTextState

    private fun getTransactionTypeFlow(): StateFlow<TransactionType> = orderSideStateFlow

    private fun getSymbolInfoFlow(): StateFlow<String> = exchangeSymbolFlow

    /**
     * The page source sent with every analytics event is the client id from the arguments.
     */
    private fun getPageSource(): String = dataProvider.getClientId()

    /**
     * A snapshot of order type, product, side, exchange and context. Inside logger lambdas it is
     * taken when the logger runs them.
     */
    private fun getPageMeta(): JSONObject = hashMapOf<String, Any?>(
        "orderType" to marketTypeState.value,
        "productType" to orderTypeState.value,
        "transactionType" to orderSideState.value,
        "exchange" to exchangeState.value,
        "placeOrderContext" to placeOrderContextState.value,
    ).toJsonObject()

    /** Loads the pre-order context (exchanges, circuit limits, lot and tick size) into the form. */
    private fun observeScreenData(): Job = viewModelScope.launch {
        // PROGRESS is set before collecting, so the screen shows loading until a non-empty map
        // arrives.
        loadStatusState.value = LoadState.PROGRESS
        preorderApiCallHandler.ordersFlow.collect { orders ->
            @Suppress("UNCHECKED_CAST")
            val metas = orders as Map<Exchange, ExchangeMeta>
            // An empty map is ignored, so the previous meta and the PROGRESS state both stay.
            if (metas.isNotEmpty()) {
                exchangeMetaState.value = metas
                loadStatusState.value = LoadState.SUCCESS
                // Runs after the map is stored, so currentMeta inside applyExchangeMeta sees the
                // new data.
                applyExchangeMeta()
            }
        }
    }

    /** Fills the form from the arguments the screen was opened with. */
    private fun initialiseDefaults() {
        // Inputs are written one at a time. observeScreenData and observePriceInputs, already
        // running, may see in-between combinations.
        orderSideState.value = dataProvider.getTransactionType()
        exchangeState.value = dataProvider.getExchange()
        orderTypeState.value = dataProvider.getDeliveryType()
        placeOrderContextState.value = dataProvider.getOrderCategory()
        marketTypeState.value = dataProvider.getMarketType()
        quantityModeState.value = dataProvider.getUnit()
        validityTypeState.value = dataProvider.getValidityType()
        quantityTextState.value = dataProvider.getRemarks()
        limitPriceInputState.value = dataProvider.getPrice()
        triggerPriceState.value = dataProvider.getAmount()
    }

    /** A product change asks for a new margin. */
    private fun observeProductType(): Job = viewModelScope.launch {
        // A StateFlow collector receives the current value first, so this also asks for a margin
        // once at start; refreshMargin skips that request while the quantity is 0.
        orderTypeState.collect { refreshMargin() }
    }

    /** The focused section decides which suggestions the keyboard offers. */
    private fun observeOrderSection(): Job = viewModelScope.launch {
        // Only the purchase unit, limit price and trigger price sections get suggestions; focusing
        // any other section empties the list.
        orderSectionState.collect { section ->
            suggestionsState.value = when (section) {
                OrderSection.PurchaseUnit, OrderSection.LimitPrice, OrderSection.TriggerPrice ->
                    suggestionFactory.selectSuggestions(1.0, 1f).toList()
                else -> emptyList()
            }
        }
    }

    private fun observeSuggestions(): Job = viewModelScope.launch {
        suggestionsState.collect { suggestedValueMissing.value = it.isEmpty() }
    }

    /** The margin follows the quantity, the price and the order type, and the live price it is valued at. */
    private fun observeMargin(): Job = viewModelScope.launch {
        // Any change of quantity, limit price, order type or live price requests a margin;
        // refreshMargin itself filters out GTT and non-positive quantities.
        combine(quantityTextState, limitPriceInputState, marketTypeState, ltpState) { _, _, _, _ -> Unit }
            .collect { refreshMargin() }
    }

    private fun observeValidity(): Job = viewModelScope.launch {
        // Disables only IOC validity while the exchange is closed. It is re-evaluated on validity
        // changes, not when the market status changes.
        validityTypeState.collect { isDisabledState.value = it == ValidityType.IOC && isAmo() }
    }

    private fun observeQuantity(): Job = viewModelScope.launch {
        // Example: quantity "10" in quantity mode with a limit order at "101.5" gives 10 × 101.5 =
        // 1015.0, formatted with two decimals.
        quantityTextState.collect { amountTextState.value = orderValueText() }
    }

    private fun observeLimitPrice(): Job = viewModelScope.launch {
        // Recomputes the order value when the limit price or the live price moves, since either
        // can be the valuing price.
        combine(limitPriceInputState, ltpState) { _, _ -> Unit }
            .collect { amountTextState.value = orderValueText() }
    }

    private fun observeMarketStatus(): Job = viewModelScope.launch {
        // Pairs the selected exchange with its meta. filterNotNull skips exchanges without meta,
        // so the previous flags and price stay in place.
        combine(exchangeState, exchangeMetaState) { exchange, metas -> metas[exchange] }
            .filterNotNull()
            .collect { meta ->
                sessionState.value = meta.marketStatus
                // Trading counts as disabled on a halt, an applied kill switch, or when scrip
                // trading is off.
                tradingDisabledState.value = meta.tradingHalt || meta.killSwitchApplied || !meta.scripTrading
                excludedOrderTypesState.value = excludedOrderTypes(meta)
                // Re-checks the selected order type against the new exclusion list.
                orderTypeEnabledFlow.value = marketTypeState.value !in excludedOrderTypesState.value
                // The meta's lastTradedPrice is divided by 100; e.g. 25050 becomes a live price of
                // 250.5. This write also triggers observeMargin and observeLimitPrice.
                ltpState.value = LivePrice(meta.lastTradedPrice / 100f)
                // Subscribes to quotes for the meta's boltId on every emission, including repeated
                // meta for the same exchange.
                buySellSubscriptionHandler.subscribeQuote(meta.boltId)
            }
    }

    /** A modify opens on the order being modified; everything else starts as a fresh order. */
    private fun initOrderState() {
        // A fresh form starts with no placed order and an idle request.
        isOrderPlacedState.value = false
        orderRequestStatusState.value = RequestStatus.IDLE
        // Only a String here enables the modify path in launchPlaceOrderRequest.
        editOrderState.value = dataProvider.getAccountId()
    }

    private fun registerOrdersSync() {
        ordersSyncScheduler.onStart()
    }

    private fun observeFunds(): Job = viewModelScope.launch {
        // Balance counts as present only when the total is strictly above 0.0.
        marginViewModel.totalFlow.collect { balanceState.value = it > 0.0 }
    }

    private fun logPageLoad() {
        // Page-load event with the source filler and the current pageMeta.
        buySellAnalyticsLogger.log<Any>(
            "BUYSELL_PAGE_LOADED",
            SourceOnlyLogFiller(dataProvider.getPpRefId(), getPageSource())
        ) { put("pageMeta", getPageMeta()) }
    }

    /**
     * Validation errors of the current form, recomputed whenever an input changes. The side is the
     * one given; the order type follows [orderTypes].
     */
    private fun validationErrors(transactionType: TransactionType, orderTypes: StateFlow<OrderType>): Flow<String?> =
        combine(orderTypes, quantityTextState, limitPriceInputState, triggerPriceState, stopLossPriceState) { _, _, _, _, _ ->
            currentErrors(transactionType).firstOrNull()?.let { errorResolver.format(it) }
        }

    // ---- Form inputs ----

    fun updateQuantity(qty: String) {
        quantityTextState.value = qty
    }

    fun updateLimitPrice(price: String) {
        limitPriceInputState.value = price
    }

    fun updateTriggerPrice(price: String) {
        triggerPriceState.value = price
    }

    fun updateStopLossPrice(price: String) {
        stopLossPriceState.value = price
    }

    fun onTakeProfitValueChange(price: String) {
        targetPriceState.value = price
    }

    fun selectProduct(productType: ProductType) {
        // observeProductType picks this up and requests a new margin.
        orderTypeState.value = productType
    }

    fun selectOrderType(orderType: OrderType) {
        // Sets the type, re-checks it against the excluded list, then prefills prices. Prefilling
        // overwrites typed limit and trigger text with the live price.
        marketTypeState.value = orderType
        orderTypeEnabledFlow.value = orderType !in excludedOrderTypesState.value
        prefillPrices(orderType)
    }

    fun selectComplexOrderKind(kind: ComplexOrderKind) {
        // Excluded group order types are recomputed only on the next meta emission, since
        // excludedOrderTypes reads this kind at that time.
        complexOrderKindState.value = kind
    }

    /** Sets the purchase unit (quantity or amount), converting what was typed. */
    fun setOrderType(value: QuantityMode) {
        // The previous unit is captured first, so the typed text is converted from the old unit to
        // the new one at the live price before the unit itself switches.
        val previous = quantityModeState.value
        quantityTextState.value = QuantityConverter.convertQuantityText(previous, value, quantityTextState.value, ltpState.value.price)
        quantityModeState.value = value
    }

    /** Sets the validity. */
    fun setProductType(value: ValidityType) {
        validityTypeState.value = value
    }

    fun updateDisclosedQuantity(unit: DisclosedQuantityUnit) {
        disclosedQuantityState.value = unit
    }

    /**
     * The exchange is set before logging, so the event's pageMeta already shows the new exchange.
     */
    fun switchExchange(exchange: Exchange) {
        exchangeState.value = exchange
        logExchangeToggled(exchange)
    }

    fun onSectionFocused(section: OrderSection) {
        // observeOrderSection turns the focused section into the suggestion list.
        orderSectionState.value = section
    }

    fun setDoNotShowAgain(value: Boolean) {
        doNotShowAgainState.value = value
    }

    fun clearSnackBar() {
        snackBarState.value = null
    }

    // ---- Rules ----

    /** The order's quantity: as typed, or in amount mode the whole shares the amount buys. */
    fun getQuantityLong(): Long =
        QuantityConverter.parseQuantity(quantityTextState.value, quantityModeState.value, orderPrice())

    /** The price an order is valued at: the limit price for limit types, the last price otherwise. */
    fun orderPrice(): Float = OrderTypeMapper.selectPriceForOrderType(
        marketTypeState.value, ltpState.value.price, limitPriceInputState.value.toFloatOrNull() ?: 0f
    )

    /**
     * Quantity times the valuing price, formatted with two decimals; 0 quantity gives a zero
     * value.
     */
    private fun orderValueText(): String = formatDouble(getQuantityLong() * orderPrice().toDouble(), 2)

    /**
     * Null when the meta map has no entry for the selected exchange, for example before the
     * pre-order context loads.
     */
    private fun currentMeta(): ExchangeMeta? = exchangeMetaState.value[exchangeState.value]

    /**
     * Allowed kinds are all OrderKind values minus the disabled ones that are OrderKind, and a
     * type is excluded when it is GTT or its kind is not allowed. Example: disabled [Trigger]
     * excludes StopLossMarket, StopLossLimit and GTT.
     */
    private fun excludedOrderTypes(meta: ExchangeMeta): List<OrderType> {
        val kinds = meta.disabledOrderTypes.filterIsInstance<OrderKind>()
        return OrderType.values().filter { type ->
            type == OrderType.GTT || !isOrderKindAllowed(OrderKind.values().toList() - kinds.toSet(), type, complexOrderKindState.value)
        }
    }

    private fun isOrderKindAllowed(
        list: List<OrderKind>,
        orderType: OrderType,
        groupOrder: ComplexOrderKind,
    ): Boolean {
        // Maps each order type to the kind that must be allowed for it; the when is exhaustive
        // over OrderType.
        return when (orderType) {
            OrderType.RegularMarket,
            OrderType.RegularLimit,
                -> {
                list.contains(OrderKind.Regular)
            }

            OrderType.StopLossMarket,
            OrderType.StopLossLimit,
                -> {
                list.contains(OrderKind.Trigger)
            }

            // GTT is never allowed, so it is always excluded.
            OrderType.GTT -> false
            OrderType.GroupOrderMarket,
            OrderType.GroupOrderLimit,
                -> {
                // Group types depend on the kind selected now: with Cover selected and only
                // Bracket disabled, both group types stay allowed.
                when (groupOrder) {
                    ComplexOrderKind.Cover -> list.contains(OrderKind.Cover)
                    ComplexOrderKind.Bracket -> list.contains(OrderKind.Bracket)
                }
            }
        }
    }

    /**
     * Closed only when meta exists and reports CLOSED; without meta this is false, so no order is
     * marked AMO.
     */
    private fun isExchangeClosed(): Boolean = currentMeta()?.marketStatus == SessionState.CLOSED

    /** An order placed while the exchange is closed goes in as an after-market order. */
    fun isAmo(): Boolean = isExchangeClosed()

    /**
     * Does nothing until the selected exchange has meta; otherwise it copies circuit limits, lot
     * size and exchange name into the form.
     */
    private fun applyExchangeMeta() {
        val meta = currentMeta() ?: return
        tradableExchangesState.value = exchangeMetaState.value.keys
        maxPriceState.value = meta.upperCircuitPrice
        minPriceState.value = meta.lowerCircuitPrice
        lotSizeState.value = meta.lotSize
        exchangeInfoState.value = meta.exchange.name
        // Prefills only an empty limit price, so text the user typed or that came from the
        // arguments is kept.
        if (limitPriceInputState.value.isEmpty()) prefillPrices(marketTypeState.value)
    }

    private fun prefillPrices(orderType: OrderType) {
        val ltp = ltpState.value.price
        // No prefill while the live price is zero or negative.
        if (ltp <= 0f) return
        val ltpText = formatDouble(ltp.toDouble(), 2)
        // Market types keep their text unchanged; limit and group-limit types get the live price
        // as the limit, and StopLossLimit gets it as both limit and trigger.
        when (orderType) {
            OrderType.RegularLimit, OrderType.GroupOrderLimit -> limitPriceInputState.value = ltpText
            OrderType.StopLossLimit -> {
                limitPriceInputState.value = ltpText
                triggerPriceState.value = ltpText
            }
            else -> {}
        }
    }

    /**
     * Snapshot of the form for the validators. Unparseable prices become 0, and circuit limits
     * come from meta, else from the fallback states (0 and 99999 until meta applies).
     */
    private fun validatorParams(): ValidatorParams {
        val meta = currentMeta()
        return ValidatorParams(
            orderType = marketTypeState.value,
            quantity = getQuantityLong(),
            disClosedQty = disclosedQuantityState.value.percent,
            limitPrice = limitPriceInputState.value.toFloatOrNull() ?: 0f,
            stopLossTriggerPrice = stopLossPriceState.value.toFloatOrNull() ?: 0f,
            targetTriggerPrice = targetPriceState.value.toFloatOrNull() ?: 0f,
            transactionType = orderSideState.value,
            triggerPrice = triggerPriceState.value.toFloatOrNull() ?: 0f,
            lowerCircuit = meta?.lowerCircuitPrice ?: minPriceState.value,
            upperCircuit = meta?.upperCircuitPrice ?: maxPriceState.value,
            ltp = ltpState.value.price,
            groupOrder = complexOrderKindState.value,
            purchaseUnit = quantityModeState.value,
            planePurchaseUnitValue = quantityTextState.value
        )
    }

    /**
     * GTT has no validator, so it yields no errors.
     */
    private fun currentErrors(transactionType: TransactionType = orderSideState.value): List<PricingMode> {
        if (marketTypeState.value == OrderType.GTT) return emptyList()
        // Only the side is replaced; every other field comes from the form as it stands.
        val params = validatorParams().copy(transactionType = transactionType)
        // The tick size is 0 when there is no meta. The items keep the validator's order, and
        // callers use the first one for messages.
        return ValidatorFactory.createValidator(
            params.orderType,
            params.quantity,
            params.disClosedQty,
            params.limitPrice,
            params.transactionType,
            params.stopLossTriggerPrice,
            params.targetTriggerPrice,
            params.triggerPrice,
            params.lowerCircuit,
            params.upperCircuit,
            params.ltp,
            params.groupOrder,
            currentMeta()?.tickSize ?: 0,
            params.purchaseUnit,
            params.planePurchaseUnitValue,
        ).items()
    }

    /** Runs the order validators and publishes the errors; true when any rule failed. */
    fun validateOrder(): Boolean {
        // Marks the form as validated, which the filter in observeValidationErrors checks.
        isInitialized = true
        val errors = currentErrors()
        // Published even when empty, which clears the field messages of an earlier attempt.
        validationErrorsState.value = errors
        if (errors.isNotEmpty()) {
            // Only the first error is logged.
            logValidationError("FORM", {}, errorResolver.format(errors.first()))
        }
        // Returns true when there are errors, so callers stop on true.
        return errors.isNotEmpty()
    }

    /** The message under one field: the first current error that belongs to it, or "". */
    fun errorFor(section: OrderSection): String =
        validationErrorsState.value.firstOrNull { OrderErrorFilter.isErrorForField(section, it) }
            ?.let { errorResolver.format(it) }.orEmpty()

    /**
     * The sections of the form for the current order type and context, in display order. A group
     * order's stop-loss row is followed by the take-profit switch, and by the target row while the
     * switch is on (a bracket order).
     */
    fun formSections(): List<OrderSection> {
        // Sections as PlaceOrderRouter resolves them for this type and context.
        val sections = PlaceOrderRouter.resolveOrderTypes(marketTypeState.value, placeOrderContextState.value)
        val stopLoss = sections.indexOf(OrderSection.StopLoss)
        // Without a stop-loss row the list is returned unchanged.
        if (stopLoss < 0) return sections
        val takeProfit = if (complexOrderKindState.value == ComplexOrderKind.Bracket) {
            listOf(OrderSection.TakeProfitHeader, OrderSection.TakeProfit)
        } else {
            listOf(OrderSection.TakeProfitHeader)
        }
        // Example: [X, StopLoss, Y] with Bracket gives [X, StopLoss, TakeProfitHeader, TakeProfit,
        // Y]; with Cover it gives [X, StopLoss, TakeProfitHeader, Y].
        return sections.subList(0, stopLoss + 1) + takeProfit + sections.subList(stopLoss + 1, sections.size)
    }

    /** The take-profit switch: on makes the group order a bracket order (stop-loss and target), off a cover order. */
    fun setBracketOrder(isBracketOrder: Boolean) {
        complexOrderKindState.value = if (isBracketOrder) ComplexOrderKind.Bracket else ComplexOrderKind.Cover
        // Turning the switch off clears the target text, so it no longer reaches the validator or
        // the order request.
        if (!isBracketOrder) targetPriceState.value = ""
    }

    /** Whether the selected exchange takes bracket orders (none of its disabled order kinds is Bracket). */
    fun isBracketAllowed(): Boolean =
        currentMeta()?.disabledOrderTypes?.filterIsInstance<OrderKind>()?.contains(OrderKind.Bracket) != true

    /** Whether the review sheet should open before the order is placed. */
    fun shouldShowOrderReview(): Boolean = ordersEnabledFlow.value

    // ---- Margin and charges ----

    private fun buildMarginRequest(quantity: Long): MarginRequest {
        // Prices are converted with toPaise. Blank trigger or stop-loss text is sent as null,
        // while a blank limit price is sent as 0.
        val orderType = marketTypeState.value
        val kind = complexOrderKindState.value
        return MarginRequest(
            marginRequestType = if (placeOrderContextState.value == PlaceOrderContext.Modify) "MODIFY_ORDER" else "PLACE_ORDER",
            instrumentId = currentMeta()?.instrumentId ?: dataProvider.getInstrumentId(),
            transactionType = orderSideState.value.sideCode(),
            orderType = orderType.orderTypeCode(kind),
            productType = orderTypeState.value.productTypeCode(),
            priceType = orderType.priceTypeCode(),
            ltp = ltpState.value.price.toPaise(),
            quantity = quantity,
            limitPrice = (limitPriceInputState.value.toFloatOrNull() ?: 0f).toPaise(),
            triggerPrice = triggerPriceState.value.toFloatOrNull()?.let { Price(value = it.toPaise()) },
            stopLossTriggerPrice = stopLossPriceState.value.toFloatOrNull()?.let { Price(value = it.toPaise()) },
            purchaseUnit = quantityModeState.value
        )
    }

    /** Asks for the margin and charges of the form as it stands (skipped until there is a quantity). */
    private fun refreshMargin() {
        if (marketTypeState.value == OrderType.GTT) return
        val quantity = getQuantityLong()
        // No margin request while the quantity parses to 0 or less, for example on empty text.
        if (quantity <= 0L) return
        // Hands the request to marginViewModel, whose flows back requiredMargin, availableMargin
        // and charges.
        marginViewModel.requestSession(buildMarginRequest(quantity))
    }

    /** The review sheet asks for fresh charges of the same order. */
    fun refreshEstimate(): Job = viewModelScope.launch {
        // Unlike refreshMargin this has no GTT check and calls requestOrders, still only for a
        // positive quantity.
        val quantity = getQuantityLong()
        if (quantity > 0L) marginViewModel.requestOrders(buildMarginRequest(quantity))
    }

    fun onConfirmDialogShown() {
        // Refreshes the estimate only on the first showing; the flag is cleared by
        // onOrderStatusClosed.
        if (!isConfirmDialogState.value) {
            isConfirmDialogState.value = true
            refreshEstimate()
        }
    }

    // ---- Placing and modifying ----

    private fun buildOrderRequest(): OrderRequest {
        // Builds the order-type info from the parsed prices, with 0 for blank text, then the full
        // request.
        val orderType = marketTypeState.value
        val kind = complexOrderKindState.value
        val info = createOrderTypeInfo(
            limitPrice = limitPriceInputState.value.toFloatOrNull() ?: 0f,
            triggerPrice = triggerPriceState.value.toFloatOrNull() ?: 0f,
            ltp = ltpState.value.price,
            stopLossTriggerPrice = stopLossPriceState.value.toFloatOrNull() ?: 0f,
            targetPrice = targetPriceState.value.toFloatOrNull() ?: 0f,
            orderType = orderType,
            groupOrder = kind,
        )
        // AMO is decided when the request is built. The amount is sent only in amount mode (0.0 if
        // unparseable); otherwise it is 0.0.
        return OrderRequestBuilder(
            orderType = orderType.orderTypeCode(kind),
            instrumentId = currentMeta()?.instrumentId ?: dataProvider.getInstrumentId(),
            transactionType = orderSideState.value.sideCode(),
            productType = orderTypeState.value.productTypeCode(),
            priceType = orderType.priceTypeCode(),
            quantity = getQuantityLong(),
            disclosedQuantity = disclosedQuantityState.value.percent,
            validity = validityTypeState.value.validityCode(),
            amo = isAmo(),
            iOrderTypeInfo = info,
            purchaseUnit = quantityModeState.value,
            amount = if (quantityModeState.value == QuantityMode.Amount) quantityTextState.value.toDoubleOrNull() ?: 0.0 else 0.0
        ).toOrderRequest()
    }

    private fun buildModifyRequest(orderId: String): ModifyOrderRequest {
        val orderType = marketTypeState.value
        // Carries only price type, prices, quantity, disclosed quantity, validity, live price and
        // order id; product and side are not part of it.
        return ModifyOrderRequest(
            priceType = orderType.priceTypeCode(),
            limitPrice = limitPriceInputState.value.toFloatOrNull()?.toPaise(),
            triggerPrice = triggerPriceState.value.toFloatOrNull()?.let { Price(value = it.toPaise()) },
            quantity = getQuantityLong(),
            disclosedQuantity = disclosedQuantityState.value.percent.toLong(),
            validity = validityTypeState.value.validityCode(),
            ltp = ltpState.value.price.toPaise(),
            orderId = orderId
        )
    }

    /**
     * Read when onOrderPlaced runs, so it shows the form's values at that moment.
     */
    private fun orderResponse(orderId: String) = OrderResponse(
        orderId = orderId,
        productType = orderTypeState.value,
        scripName = dataProvider.getCompanyName(),
        transactionType = orderSideState.value,
        qty = getQuantityLong(),
        orderType = marketTypeState.value,
        limitPrice = limitPriceInputState.value,
        triggerPrice = triggerPriceState.value,
    )

    /**
     * Places (or, in the modify context, modifies) the order on the form. Returns false without a
     * request when a validation rule fails; the outcome then arrives in [isTargetFlow] and
     * [getOrderStatusState].
     */
    fun launchPlaceOrderRequest(): Boolean {
        // Validation runs first and records its errors even when a request is already in flight.
        if (validateOrder()) return false
        // Only one request at a time; a second call during PROGRESS returns false.
        if (orderRequestStatusState.value == RequestStatus.PROGRESS) return false
        orderRequestStatusState.value = RequestStatus.PROGRESS
        isSubmittingState.value = true
        val modifyOrderId = editOrderState.value as? String
        // Modifying needs both the Modify context and a String order id; otherwise the form is
        // placed as a new order.
        val isModify = placeOrderContextState.value == PlaceOrderContext.Modify && modifyOrderId != null
        orderStatusInfoState.value = OrderStatusInfo(if (isModify) OrderStatus.MODIFYING else OrderStatus.PLACING)
        // With "do not show again" checked, the review preference is written as false in its own
        // coroutine, which the order does not wait for.
        if (doNotShowAgainState.value) viewModelScope.launch { confirmOrderReview(false) }
        // Every emitted response is handled by onOrderPlaced, and any error of the flow by
        // onOrderFailed.
        activeJob = viewModelScope.launch {
            // isModify already requires a non-null id here.
            val request = if (isModify) ordersUseCase.toFlowFromRequest(buildModifyRequest(modifyOrderId!!))
            else ordersUseCase.toFlowFromEvent(buildOrderRequest())
            @Suppress("UNCHECKED_CAST")
            (request as Flow<OrderIdRequest>)
                .catch { error -> onOrderFailed(error) }
                .collect { response -> onOrderPlaced(response.orderId) }
        }
        // True means a request was launched, not that it succeeded.
        return true
    }

    private fun onOrderPlaced(orderId: String) {
        isSubmittingState.value = false
        isOrderPlacedState.value = true
        orderRequestStatusState.value = RequestStatus.SUCCESS
        orderResponseState.value = orderResponse(orderId)
        // A modify stays MODIFYING until the order book shows the order open (see
        // observeOrderStatus); a new order shows PLACED at once.
        orderStatusInfoState.value = OrderStatusInfo(if (isModifyContext()) OrderStatus.MODIFYING else OrderStatus.PLACED)
        // Starts following this order id in the order book.
        observeOrderStatus(orderId)
    }

    private fun isModifyContext() = placeOrderContextState.value == PlaceOrderContext.Modify

    private fun onOrderFailed(error: Throwable) {
        isSubmittingState.value = false
        orderRequestStatusState.value = RequestStatus.FAILURE
        // Only an ApiException yields an API error.
        val apiError = (error as? ApiException)?.error
        // The resolved message falls back to the default text when the API message is empty; other
        // errors also get the default text.
        val message = apiError?.let { errorConfig.resolveErrorMessage(it, it.message.ifEmpty { defaultErrorMessage() }) }
            ?: defaultErrorMessage()
        errorMessageState.value = message
        // The same message goes to the error state and to the snackbar.
        snackBarState.value = message
        orderStatusInfoState.value = OrderStatusInfo(OrderStatus.FAILED)
    }

    /** Follows the placed order in the order book as its status moves on. */
    private fun observeOrderStatus(orderId: String) {
        // Any earlier observer is cancelled, so only the latest order is followed.
        orderStatusJob?.cancel()
        orderStatusJob = viewModelScope.launch {
            // Null rows are skipped, and an error ends the observer quietly with the last status
            // kept.
            zennoVioRepository.observeOrderById(orderId)
                .filterNotNull()
                .catch { }
                .collect { order ->
                    val status = OrderStatus.fromCode(order.orderStatus)
                    // Unknown status codes leave the shown status as it was.
                    if (status != OrderStatus.UNKNOWN) {
                        // Rejection details are parsed from the order's data only when it is
                        // rejected.
                        val rejection = order.data.takeIf { status == OrderStatus.REJECTED }?.let { rejectionInfoOf(it) }
                        // An open order in the book is, in the Modify context, the modification done.
                        val modified = status == OrderStatus.PLACED && isModifyContext()
                        orderStatusInfoState.value = OrderStatusInfo(if (modified) OrderStatus.SUCCESSFUL else status, rejection)
                    }
                }
        }
    }

    /**
     * Returns null when there is no rejectionInfo object or the JSON does not parse. Example:
     * {"rejectionInfo":{"code":"R1","params":{"a":"1"}}} gives code R1 and params {a=1}.
     */
    private fun rejectionInfoOf(orderJson: String): RejectionInfo? = try {
        JSONObject(orderJson).optJSONObject("rejectionInfo")?.let { json ->
            val params = json.optJSONObject("params")
            RejectionInfo(
                code = json.optString("code").ifEmpty { null },
                params = params?.keys()?.asSequence()?.associateWith { params.optString(it) }
            )
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Saves the order review preference. On failure an error snackbar is shown,
     * otherwise the preference is kept in the orders config.
     *
     * @param showConfirmation whether the order review should be shown.
     */
    private suspend fun confirmOrderReview(showConfirmation: Boolean) {
        val task =
            chimeraWriteImpl.writeBoolean(ChartPreferenceKey.SHOW_ORDER_REVIEW, showConfirmation)

        // When the write fails, the local preference is left as it was. Only the generic error
        // snackbar is shown.
        if (!task.success) snackBarState.value = defaultErrorMessage()
        else {
            ordersConfig.saveReviewPageSeen(showConfirmation)
        }
    }

    // ---- Order status screen ----

    fun isTargetFlow(): StateFlow<OrderResponse?> = orderResponseState.asStateFlow()

    /**
     * Read by the status screen together with isTargetFlow.
     */
    fun getOrderStatusState(): StateFlow<OrderStatusInfo> = orderStatusInfoState.asStateFlow()

    /** The status page lays out for a wide screen when this is true. */
    fun getLotSizeState(): StateFlow<Boolean> = isVisibleFlow

    /**
     * Stops following the order and resets the request state; the last status value is kept until
     * the next submission overwrites it.
     */
    fun onOrderStatusClosed() {
        orderStatusJob?.cancel()
        orderResponseState.value = null
        orderRequestStatusState.value = RequestStatus.IDLE
        isOrderPlacedState.value = false
        isConfirmDialogState.value = false
    }

    fun onResumeState() {
        ordersSyncScheduler.onStop()
    }

    fun onPauseState() {
        ordersSyncScheduler.onResume()
    }

    /**
     * A manual refresh starts the order-book sync.
     */
    fun onOrderRefresh() {
        ordersSyncScheduler.onStart()
    }

    /**
     * True only when group-limit orders are not excluded and the bracket kind is selected.
     */
    fun isBracketSupported(): Boolean =
        !excludedOrderTypesState.value.contains(OrderType.GroupOrderLimit) && complexOrderKindState.value == ComplexOrderKind.Bracket

    /** After a bracket order is placed, the pre-order context is read again for the new position. */
    fun launchProductValidation() {
        preorderApiCallHandler.observeOrders()
    }

    private fun currentStatus() = orderStatusInfoState.value.status

    /**
     * Pending or executed means PLACED, FILLING or SUCCESSFUL.
     */
    fun isOrderPendingOrExecuted(): Boolean =
        currentStatus() in listOf(OrderStatus.PLACED, OrderStatus.FILLING, OrderStatus.SUCCESSFUL)

    fun hasOrderBeenRejected(): Boolean = currentStatus() == OrderStatus.REJECTED

    fun hasOrderBeenFailed(): Boolean = currentStatus() == OrderStatus.FAILED

    /** A filled order closes its status page by itself. */
    fun shouldAutoCloseOrderStatus(): Boolean = currentStatus() == OrderStatus.SUCCESSFUL

    fun shouldDisplayOrderConfirmationTakingLongerMessage(timedOut: Boolean): Boolean {
        // Set only after a timeout while still PLACING or MODIFYING. Once set it stays true on
        // later calls, even with timedOut false, until resetTakingLongerShown.
        if (timedOut && (currentStatus() == OrderStatus.PLACING || currentStatus() == OrderStatus.MODIFYING)) {
            takingLongerShown = true
        }
        return takingLongerShown
    }

    fun resetTakingLongerShown() {
        takingLongerShown = false
    }

    /**
     * Shown only for a rejection whose details were parsed.
     */
    fun shouldDisplayOrderRejectionMessage(): Boolean =
        hasOrderBeenRejected() && orderStatusInfoState.value.rejectionInfo != null

    /**
     * The localizer receives the default error text together with the rejection details.
     */
    fun getOrderRejectionErrorMessage(rejectionInfo: RejectionInfo): String =
        zennoVioRejectionMessageProvider.localizeMessage(defaultErrorMessage(), rejectionInfo)

    // ---- Lifecycle (handed on to the order-book poller) ----

    override fun onStart() = ordersSyncScheduler.onStart()

    /**
     * Stop, resume and pause are forwarded to the sync scheduler as they come.
     */
    override fun onStop() = ordersSyncScheduler.onStop()

    override fun onResume() = ordersSyncScheduler.onResume()

    override fun onPause() = ordersSyncScheduler.onPause()

    override fun onCleared() {
        super.onCleared()
        // The status page's order-book polling ends with the form (the poller's onResume cancels
        // its loop); else it would sync on a timer for the rest of the process.
        ordersSyncScheduler.onResume()
        // The pre-order handler, the margin model and the subscription handler are closed with the
        // form.
        preorderApiCallHandler.close()
        marginViewModel.close()
        buySellSubscriptionHandler.close()
    }

    // ---- Analytics ----

    private fun logExchangeToggled(exchange: Exchange) {
        // Exchange-toggle event with the new exchange and the current pageMeta.
        buySellAnalyticsLogger.log<Any>(
            "BUYSELL_PAGE_EXCHANGE_TOGGLED",
            SourceOnlyLogFiller(dataProvider.getPpRefId(), getPageSource())
        ) {
            put("exchange", exchange)
            put("pageMeta", getPageMeta())
        }
    }

    /**
     * Logs the listed options of a dropdown when it loads, with the current pageMeta.
     */
    fun trackDropdownLoaded(dropdownType: String, listedOptions: List<Any>) {
        buySellAnalyticsLogger.log<Any?>(
            "BUYSELL_PAGE_DROPDOWN_LOADED",
            OptionsLogBlock(dataProvider.getPpRefId(), getPageSource(), dropdownType, listedOptions)::logOptionsDetails
        ) { put("pageMeta", getPageMeta()) }
    }

    /**
     * Logs the listed, selected and clicked options of a dropdown choice.
     */
    fun trackDropdownTypeSelected(
        dropdownType: String,
        listedOptions: List<Any>,
        selectedOption: Any,
        clickedOption: Any
    ) {
        buySellAnalyticsLogger.log<Any?>(
            "BUYSELL_PAGE_DROPDOWN_TYPE_SELECTED",
            DropDownLogBlock(dataProvider.getPpRefId(), getPageSource(), dropdownType, listedOptions, selectedOption, clickedOption)
        ) { put("pageMeta", getPageMeta()) }
    }

    fun trackConfirmClicked() = logCta("BUYSELL_REVIEW_CONFIRM_CLICKED", "CONFIRM")

    /**
     * The CTA value is the checkbox state at click time, as "true" or "false".
     */
    fun trackDoNotShowAgainClicked() = logCta("BUYSELL_REVIEW_DO_NOT_SHOW_CLICKED", doNotShowAgainState.value.toString())

    /**
     * Records whether the review sheet was shown when proceeding.
     */
    fun trackProceedClicked(reviewShown: Boolean) = logCta("BUYSELL_PAGE_PROCEED_CLICKED", reviewShown.toString())

    fun trackPageCloseClicked() = logCta("BUYSELL_PAGE_CLOSE_CLICKED", "CLOSE")

    /**
     * Confirmation events carry the order id and CTAs, and the order type instead of pageMeta.
     */
    fun trackOrderConfirmationLoaded(orderType: OrderType, orderId: String, ctas: List<String>) {
        buySellAnalyticsLogger.log<Any>(
            "BUYSELL_ORDER_CONFIRMATION_LOADED",
            CtasLogFiller(dataProvider.getPpRefId(), getPageSource(), "orderId" to orderId, ctas)
        ) { put("orderType", orderType) }
    }

    fun trackOrderConfirmationCtaClicked(orderType: OrderType, orderId: String, ctas: List<String>, cta: String) {
        buySellAnalyticsLogger.log<Any>(
            "BUYSELL_ORDER_CONFIRMATION_CTA_CLICKED",
            OrderCtasLogger(dataProvider.getPpRefId(), getPageSource(), "orderId" to orderId, ctas, cta)
        ) { put("orderType", orderType) }
    }

    /**
     * Shared shape of the CTA events: a source filler with the CTA label, plus the current
     * pageMeta.
     */
    private fun logCta(event: String, cta: String) {
        buySellAnalyticsLogger.log<Any>(
            event,
            CtaLogFiller(dataProvider.getPpRefId(), getPageSource(), cta)
        ) { put("pageMeta", getPageMeta()) }
    }
}
