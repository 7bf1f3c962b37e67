package com.valdano.veldevia.orders.viewmodel

import veldevia.analytics.VeldeviaAnalyticsTracker
import androidx.lifecycle.viewModelScope
import buysell.BuySellSubscriptionHandler
import buysell.MarginViewModel
import app.orders.OrderArgs
import buysell.PreorderApiCallHandler
import app.orders.TickSizeRounder
import app.vault.write.ChimeraWriteHandler
import com.valdano.veldevia.common.model.viewmodel.BaseVeldeviaViewModel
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
import ordererrors.ErrorConfig
import ordererrors.ErrorResolver
import ordererrors.validationErrors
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
import ordersconfig.OrdersConfig
import ordersync.OrdersSyncScheduler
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
    private val preorderApiCallHandler: PreorderApiCallHandler,
    private val buySellSubscriptionHandler: BuySellSubscriptionHandler,
    private val errorResolver: ErrorResolver,
    private val zennoVioRejectionMessageProvider: OrderErrorLocalizer,
    private val ordersUseCase: FlowMapper,
    private val suggestionFactory: SuggestionsSelector,
    private val dialogFactory: OrderDialogInfoFactory,
    private val ordersConfig: OrdersConfig,
    private val sessionHelper: SessionHelper,
    private val buySellAnalyticsLogger: VeldeviaAnalyticsTracker,
    private val dataProvider: OrderArgs,
    private val marginViewModel: MarginViewModel,
    private val zennoVioRepository: ZennoVioRepository,
    private val errorConfig: ErrorConfig,
    private val markupHandler: TickSizeRounder,
    private val ordersSyncScheduler: OrdersSyncScheduler,
    private val chimeraWriteImpl: ChimeraWriteHandler
) : BaseVeldeviaViewModel(), OrdersSyncScheduler {

    private var activeJob: Job? = null

    private val orderSideState = MutableStateFlow(TransactionType.BUY)
    private val orderSideStateFlow: StateFlow<TransactionType> = orderSideState.asStateFlow()

    private val orderTypeState = MutableStateFlow(ProductType.Delivery)
    private val orderTypeFlow: StateFlow<ProductType> = orderTypeState.asStateFlow()

    private val isInputEnabled = MutableStateFlow(false)

    private val isSubmittingState = MutableStateFlow(false)

    private val errorMessageState = MutableStateFlow<String?>(null)

    private val isConfirmDialogState = MutableStateFlow(false)

    private val isMtfState = MutableStateFlow(false)
    private val isMtfFlow: StateFlow<Boolean> = isMtfState.asStateFlow()

    private val dropdownOptionsState = MutableStateFlow(false)
    private val dropdownOptionsFlow: StateFlow<Boolean> = dropdownOptionsState.asStateFlow()

    private val placeOrderContextState = MutableStateFlow(PlaceOrderContext.Fresh)
    private val placeOrderContextFlow: StateFlow<PlaceOrderContext> = placeOrderContextState

    private val marketTypeState = MutableStateFlow(OrderType.RegularMarket)
    private val marketTypeFlow: StateFlow<OrderType> = marketTypeState.asStateFlow()

    private val quantityModeState = MutableStateFlow(QuantityMode.Quantity)
    private val quantityModeFlow: StateFlow<QuantityMode> = quantityModeState.asStateFlow()

    private val ordersListState = MutableStateFlow<List<Any>>(emptyList())
    private val ordersListFlow: StateFlow<List<Any>> = ordersListState.asStateFlow()

    /**
     * Orders count as enabled until the config emits. The upstream is kept alive for 5 seconds
     * after the last subscriber leaves, so a brief gap does not restart the read.
     */
    private val ordersEnabledFlow: StateFlow<Boolean> = ordersConfig.enabledFlow()
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)

    private val availableOptionsState = MutableStateFlow(false)

    /**
     * While this is true, every validation error passes the filter in observeValidationErrors.
     */
    private var isInitialized: Boolean = true

    private val complexOrderKindState = MutableStateFlow(ComplexOrderKind.Cover)
    private val complexOrderKindFlow: StateFlow<ComplexOrderKind> = complexOrderKindState.asStateFlow()

    private val selectedOrderState = MutableStateFlow<Any?>(null)
    private val selectedOrderFlow: StateFlow<Any?> = selectedOrderState.asStateFlow()

    private val isVisibleState = MutableStateFlow(false)
    private val isVisibleFlow: StateFlow<Boolean> = isVisibleState.asStateFlow()

    private val priceInfoState = MutableStateFlow<String?>(null)
    private val priceInfoFlow: StateFlow<String?> = priceInfoState

    private val isOrderPlacedState = MutableStateFlow(false)
    private val isOrderPlacedFlow: StateFlow<Boolean> = isOrderPlacedState

    /**
     * With Lazily, this reads false until someone first collects it, even though the kind starts
     * as Cover; after that it never stops.
     */
    private val isCoverOrderFlow: StateFlow<Boolean> = complexOrderKindFlow
        .map { it == ComplexOrderKind.Cover }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Events emitted while nobody collects are dropped, because there is no replay or buffer.
     */
    private val navigationEvents = MutableSharedFlow<Any>()
    private val confirmationEvents: SharedFlow<Any> = navigationEvents.asSharedFlow()

    private val searchQueryState = MutableStateFlow("")

    private val priceInputState = MutableStateFlow("")

    private val disclosedQuantityState = MutableStateFlow(DisclosedQuantityUnit(0))

    private val orderSectionState = MutableStateFlow(OrderSection.None)
    private val orderSectionFlow: StateFlow<OrderSection> = orderSectionState.asStateFlow()

    private val suggestionsState = MutableStateFlow<List<Any>>(emptyList())
    private val suggestionsFlow: StateFlow<List<Any>> = suggestionsState.asStateFlow()

    /**
     * Dialog events are dropped in the same way when no collector is active.
     */
    private val dialogEvents = MutableSharedFlow<Any>()
    private val dialogEventsFlow: SharedFlow<Any> = dialogEvents.asSharedFlow()

    private val orderBookEvents = MutableSharedFlow<List<Any>>()
    /**
     * orderBookEvents has no replay and this sharing starts only with the first subscriber, so
     * lists emitted before then are dropped and the value stays empty.
     */
    private val orderBookFlow: StateFlow<List<Any>> =
        orderBookEvents.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val loadStatusState = MutableStateFlow(LoadState.IDLE)
    private val loadStatusFlow: StateFlow<LoadState> = loadStatusState.asStateFlow()

    private val exchangeSymbolState = MutableStateFlow("")
    private val exchangeSymbolFlow: StateFlow<String> = exchangeSymbolState.asStateFlow()

    private val exchangeInfoState = MutableStateFlow("")
    private val exchangeInfoFlow: StateFlow<String> = exchangeInfoState.asStateFlow()

    private val limitPriceState = MutableStateFlow("")
    private val limitPriceFlow: StateFlow<String> = limitPriceState.asStateFlow()

    private val validityTypeState = MutableStateFlow(ValidityType.Day)
    private val validityTypeFlow: StateFlow<ValidityType> = validityTypeState.asStateFlow()

    private val exchangeState = MutableStateFlow(Exchange.NSE)

    private val maxPriceState = MutableStateFlow(99999.0F)

    private val minPriceState = MutableStateFlow(0.0F)

    private val lotSizeState = MutableStateFlow(1)

    private val estimateState = MutableStateFlow(false)
    private val estimateFlow: StateFlow<Boolean> = estimateState.asStateFlow()

    private val isBuyAmountState = MutableStateFlow(false)
    private val isBuyAmountFlow: StateFlow<Boolean> = isBuyAmountState.asStateFlow()

    private val alertState = MutableStateFlow(false)
    private val alertFlow: StateFlow<Boolean> = alertState.asStateFlow()

    private val percentageState = MutableStateFlow(0.0)
    private val percentageFlow: StateFlow<Double> = percentageState.asStateFlow()

    init {
        // This runs before every property declared below it is initialised, so any callback into
        // this object during register must not touch those properties.
        getBoltSubscriptionHandler().setScreenName("BuySellScreen")
        getBoltSubscriptionHandler().register(this)
    }

    private val amountTextState = MutableStateFlow("")
    private val amountTextFlow: StateFlow<String> = amountTextState.asStateFlow()

    private val ctaStateFlow = getCtaStateSource().asStateFlow()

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

    private val balanceState = MutableStateFlow(false)
    private val balanceFlow: StateFlow<Boolean> = balanceState.asStateFlow()

    private val forbiddenActionPopupState = MutableStateFlow(false)
    private val forbiddenActionPopupFlow: StateFlow<Boolean> = forbiddenActionPopupState.asStateFlow()

    private val sessionState = MutableStateFlow(SessionState.Unknown)

    private val suggestedValueMissing = MutableStateFlow(false)

    private val editOrderState = MutableStateFlow<Any?>(null)

    /**
     * createInitialSyncStatus is called during construction, before the observers start.
     */
    private val syncStatusState = MutableStateFlow(createInitialSyncStatus())
    private val syncStatusFlow = syncStatusState.asStateFlow()

    private val tokenErrorState = MutableStateFlow(false)
    private val tokenErrorFlow: StateFlow<Boolean> = tokenErrorState.asStateFlow()

    // All observers are started once the state holders above exist
    init {
        // Each observer is a separate launch on viewModelScope. This order decides which collector
        // subscribes first, and the defaults are set after the price and exchange observers
        // already exist.
        observeScreenData()
        observePriceInputs()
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
        registerOrdersSync()
        observeFunds()
        logPageLoad()
    }

    /**
     * This is declared after the init block that starts the observers, so it is still
     * uninitialised while that block runs; nothing started there may read it or isRefreshingState
     * during construction.
     */
    private val refreshState = MutableStateFlow(false to 0L)
    private val refreshFlow: StateFlow<Pair<Boolean, Long>> = refreshState.asStateFlow()

    private val isRefreshingState = MutableStateFlow(false)
    private val isRefreshingFlow: StateFlow<Boolean> = isRefreshingState.asStateFlow()

    private fun observePriceInputs(): Job = viewModelScope.launch {
        // combine emits only after all three sources have emitted at least once. The empty collect
        // only keeps these upstreams active, and flowOn moves that work to IO.
        combine(getPriceState(), orderTypeState, getQuantityState()) { price, productType, quantity ->
            Triple(price, productType, quantity)
        }.flowOn(Dispatchers.IO).collect()
    }

    private fun observeExchangeChanges(): Job = viewModelScope.launch {
        // A StateFlow replays its current value, so the symbol becomes "NSE" as soon as this
        // starts, before any exchange change.
        exchangeState.collect { exchange ->
            exchangeSymbolState.value = exchange.name
        }
    }

    /**
     * Caller keys are added after pageName, pageSource and errorType, so a caller key with the
     * same name replaces them. errorMessage is put last and always wins.
     */
    private fun logValidationError(
        errorType: String,
        extraParams: (HashMap<String, Any>) -> Unit,
        errorMessage: String
    ) {
        // Page name and source are taken when this is called. getPageMeta is read only when the
        // logger runs the second block.
        val pageName = getPageName()
        val pageSource = getPageSource()
        val params = HashMap<String, Any>()
        extraParams(params)
        buySellAnalyticsLogger.log(
            "BUYSELL_PAGE_VALIDATION_ERROR_SHOWN",
            {
                put("pageName", pageName)
                put("pageSource", pageSource)
                put("errorType", errorType)
                putAll(params)
                put("errorMessage", errorMessage)
            },
            {
                put("pageMeta", getPageMeta())
            }
        )
    }

    private fun observeOrderBook(): Job = viewModelScope.launch {
        // Like the price observer, this only keeps both sources collected; each pair is discarded.
        combine(getTransactionTypeFlow(), getSymbolInfoFlow()) { transactionType, symbolInfo ->
            transactionType to symbolInfo
        }.collect { }
    }

    /**
     * The buy or sell side is read once, when this collector starts, so switching sides later does
     * not feed a new value into validationErrors.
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
}
