/*
 * Holds the state of a buy/sell order form in a set of state flows and turns the current values
 * into outgoing data: a JSON parameter map, validator parameters, a margin request, a place-order
 * request and a modify request. loadOrderForm seeds the flows from the screen arguments. Each
 * builder then reads the flows' current values when it is called, so its result reflects whatever
 * was last written. Text fields go through toFloatOrZero, so blank or unparsable input becomes
 * zero instead of throwing, and prices sent in requests are converted with toPaise.
 */
package com.valdano.veldevia.orders.viewmodel

import veldevia.analytics.VeldeviaAnalyticsTracker
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.formatFloat
import com.valdano.veldevia.common.util.toJsonObject
import composer.OrderComposer
import disclosure.DisclosedQuantity
import formutils.BoltManager
import formutils.FieldError
import app.delivery.OrderErrorFilter
import formutils.OrdersErrorConfig
import formutils.toFloatOrZero
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.order.error.OrderErrorLocalizer
import mapping.FlowMapper
import org.json.JSONObject
import orderdialog.OrderDialogInfoFactory
import app.orderform.ComplexOrderKind
import app.orderform.Exchange
import orderform.OrderErrorFilterInput
import app.orderform.OrderKind
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.SessionState
import app.orderform.TransactionType
import app.orderform.ValidityType
import orderform.isQuantity
import app.orders.OrderArgs
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import orders.PriceMapper
import app.orders.TickSizeRounder
import orders.orderTypeCode
import orders.priceTypeCode
import orders.productTypeCode
import orders.sideCode
import orders.validityCode
import zennovio.impl.ZennoVioRepository
import app.common.ui.LifecycleCallbacks
import app.common.ui.OrderStatusInfo
import app.orders.request.MarginRequest
import app.orders.request.ModifyOrderRequest
import app.orders.request.OrderRequest
import app.orders.request.OrderRequestBuilder
import app.orders.request.Price
import request.RegularModifyOrderRequest
import request.createOrderTypeInfo
import request.toPaise
import session.SessionHelper
import app.orders2.OrderStatus
import app.ape.valuesets.SuggestionsSelector
import app.order.validation.ValidatorParams

class BuySellViewModel(
    private val orderDataSource: OrdersViewModel,
    private val priceMapper: PriceMapper,
    private val boltManager: BoltManager,
    private val orderComposer: OrderComposer,
    private val errorLocalizer: OrderErrorLocalizer,
    private val orderFormValidators: FlowMapper,
    private val ordersUseCase: SuggestionsSelector,
    private val holdingDialogProvider: OrderDialogInfoFactory,
    private val sessionHelper: SessionHelper,
    private val analyticsTracker: VeldeviaAnalyticsTracker,
    private val orderArgs: OrderArgs,
    private val orderStats: OrderStatsViewModel,
    private val errorHandler: ZennoVioRepository,
    private val errorConfig: OrdersErrorConfig,
    private val markupHandler: TickSizeRounder,
) : BaseViewModel(), LifecycleCallbacks {

    private val transactionTypeState: MutableStateFlow<TransactionType>

    /**
     * Read as the order side by buildOrderParams and buildMarginRequest, while buildOrderRequest
     * reads transactionTypeState for the side instead.
     */
    private val exchangeState: StateFlow<TransactionType>

    private val productTypeFlow: StateFlow<ProductType>

    private val isSubmittingState: MutableStateFlow<Boolean>

    /**
     * loadOrderForm writes the account id here, and buildModifyRequest reads it with !! as the
     * order id, so it must be non-null before a modify request is built.
     */
    private val errorMessageState: MutableStateFlow<String?>

    /**
     * Chooses the modify-margin branch in isAmountBelowLimit and the "MODIFY_ORDER" purpose in
     * buildMarginRequest.
     */
    private val isModifyEnabled: MutableStateFlow<Boolean>

    /**
     * loadOrderForm writes the form key here, but buildOrderStatusInfo and isExitDelivery read
     * placeOrderContextState instead.
     */
    private val priceTypeState: MutableStateFlow<PlaceOrderContext>

    private val placeOrderContextState: MutableStateFlow<PlaceOrderContext>

    private val marketTypeFlow: StateFlow<OrderType>

    /**
     * The quantity mode read by buildOrderParams and passed as quantityMode in margin requests.
     */
    private val hideMarketFlag: MutableStateFlow<QuantityMode>

    /**
     * The quantity mode read by isAmountBelowLimit, the validator params, buildOrderRequest and
     * resolveQuantityValue.
     */
    private val priceFlow: StateFlow<QuantityMode>

    /**
     * buildOrderRequest and the validator read this mutable flow, while buildOrderParams and
     * buildMarginRequest read bracketStateFlow.
     */
    private val bracketOrderEvents: MutableStateFlow<ComplexOrderKind>

    private val bracketStateFlow: StateFlow<ComplexOrderKind>

    /**
     * Limit price text; every builder parses it with toFloatOrZero, so an empty value becomes a
     * limit of 0.
     */
    private val markupFlow: MutableStateFlow<String>

    /**
     * Trigger price text, parsed the same way and wrapped in an "ABSOLUTE" Price for margin
     * requests.
     */
    private val priceTypeAlias: MutableStateFlow<String>

    private val marketPriceEvents: MutableStateFlow<DisclosedQuantity>

    /**
     * Created with no replay or buffer, so emit suspends until every current collector receives
     * the value, and a value emitted while nobody collects is lost.
     */
    private val confirmationEvents = MutableSharedFlow<Boolean>()

    /**
     * Receives the error list after filterOrderErrors removes the errors for one field.
     */
    private val orderBookEvents: MutableSharedFlow<List<FieldError>>

    private val errorFieldsFlow: StateFlow<List<FieldError>>

    private val instrumentNameState: MutableStateFlow<String>

    private val amountInputState: StateFlow<String>

    private val exchangeSymbolState = MutableStateFlow("")

    private val exchangeSymbolFlow = exchangeSymbolState.asStateFlow()

    private val estimateValueEvents = MutableStateFlow("")

    private val estimateState = estimateValueEvents.asStateFlow()

    private val orderValidityEvents: MutableStateFlow<ValidityType>

    private val orderValidityState: StateFlow<ValidityType>

    private val exchangeStateFlow: MutableStateFlow<Exchange>

    /**
     * These three numeric states start at 0.0, so validators and requests see zero until something
     * writes them.
     */
    private val holdingsEvents = MutableStateFlow(0.0)

    private val exitOrderEvents = MutableStateFlow(0.0)

    private val percentageState = MutableStateFlow(0.0)

    /**
     * The amount figure that buildOrderParams and isAmountBelowLimit use when the quantity mode is
     * not quantity.
     */
    private val limitPriceFlow: StateFlow<Double>

    private val instrumentIdState: MutableStateFlow<String>

    private val instrumentIdFlow: StateFlow<String>

    /**
     * Signals a closed dialog with false on confirmationEvents, and suspends until the collectors
     * have received it.
     */
    private suspend fun emitDialogClosed() {
        confirmationEvents.emit(false)
    }

    /**
     * Reads the flows once into locals and builds a hash map, so key order in the resulting JSON
     * object is not fixed.
     */
    private fun buildOrderParams(): JSONObject {
        val priceValue = ctaStateFlow.value
        val quantityModeValue = hideMarketFlag.value
        // In quantity mode "amount" takes getNavigationFlow's value, otherwise limitPriceFlow's
        // value. "amo" is the string "true" when isMarketOpen returns false.
        val triggerPriceValue = getMarketPriceFlow().value

        return hashMapOf(
            "quantity" to getQuantityLong(),
            "disclosedQuantityPercent" to marketPriceEvents.value.percent,
            "productType" to productTypeFlow.value.productTypeCode(),
            "amount" to if (quantityModeValue.isQuantity) getNavigationFlow().value else limitPriceFlow.value,
            "priceType" to marketTypeFlow.value.priceTypeCode(),
            "instrumentId" to instrumentIdFlow.value,
            "amo" to isMarketOpen().not().toString(),
            "orderType" to marketTypeFlow.value.orderTypeCode(bracketStateFlow.value),
            "transactionType" to exchangeState.value.sideCode(),
            "purchaseUnit" to priceFlow.value.value,
            "limitPrice" to priceValue.toFloatOrZero(),
            "triggerPrice" to triggerPriceValue.toFloatOrZero(),
            "validity" to orderValidityState.value.validityCode(),
        ).toJsonObject()
    }

    // Fills the order form from the arguments the screen was opened with.
    private fun loadOrderForm(): Job = viewModelScope.launch {
        // Copies every argument into a local first, and quantity is a var so the mode switch below
        // can replace it.
        val orderFormFlowKey = orderArgs.orderFormFlowKey
        val accountId = orderArgs.accountId
        val transactionType = orderArgs.transactionType
        val instrumentId = orderArgs.instrumentId
        val exchange = orderArgs.exchange
        val productType = orderArgs.deliveryType
        val orderType = orderArgs.marketType
        val remarks = orderArgs.remarks
        val price = orderArgs.price
        val amount = orderArgs.amount
        val validityType = orderArgs.validityType
        val quantityMode = orderArgs.unit
        var quantity = orderArgs.quantity

        // The modify flag is derived from the key: only PlaceOrderContext.Modify makes it true.
        priceTypeState.value = orderFormFlowKey
        errorMessageState.value = accountId
        getModifyFlow().value = orderFormFlowKey == PlaceOrderContext.Modify

        placeOrderEmitter.emit(transactionType)
        // exchangeStateFlow is a MutableStateFlow, so emit here only sets its value and does not
        // wait for collectors.
        exchangeStateFlow.emit(exchange)
        symbolEmitter.emit(instrumentId)
        orderStatusFlow.value = productType
        orderTypeFlow.value = orderType
        quantityModeEmitter.emit(quantityMode)

        // In Quantity mode the remarks argument replaces the quantity before it is written to
        // instrumentNameState. In Amount mode the original quantity argument is kept.
        when (quantityMode) {
            QuantityMode.Quantity -> {
                quantity = remarks
            }

            QuantityMode.Amount -> {
            }
        }

        instrumentNameState.value = quantity
        // An unparsable price becomes 0 before formatFloat(2) formats it, so this field is never
        // left blank.
        amountFlow.value = price.toFloatOrZero().formatFloat(2)
        lotSizeFlow.value = amount
        validityTypeFlow.value = validityType
        // Reads the modify flag set earlier in this coroutine, so this line must stay after that
        // assignment.
        typeFlow.value = getModifyFlow().value
    }

    /**
     * Arguments are positional and must follow the ValidatorParams constructor order. Text fields
     * fall back to zero, and the two Double states are narrowed to Float.
     */
    private fun buildValidatorParams() = ValidatorParams(
        marketTypeFlow.value,
        getQuantityLong(),
        getLotSize(),
        markupFlow.value.toFloatOrZero(),
        exchangeSymbolFlow.value.toFloatOrZero(),
        estimateState.value.toFloatOrZero(),
        exchangeState.value,
        priceTypeAlias.value.toFloatOrZero(),
        exitOrderEvents.value.toFloat(),
        holdingsEvents.value.toFloat(),
        getOrderStateStream().value.ltp,
        bracketOrderEvents.value,
        priceFlow.value,
        amountInputState.value
    )

    private fun markSubmitting() {
        isSubmittingState.value = true
    }

    /**
     * Maps the order type to the order kind it needs and checks that the kind is in the allowed
     * list. For example, StopLossLimit with only Regular allowed returns false, while
     * RegularMarket with the same list returns true.
     */
    private fun isOrderKindAllowed(
        list: List<OrderKind>,
        orderType: OrderType,
        groupOrder: ComplexOrderKind,
    ): Boolean {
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

            // GTT is rejected whatever the list contains.
            OrderType.GTT -> false
            OrderType.GroupOrderMarket,
            OrderType.GroupOrderLimit,
                -> {
                // Group orders depend on the complex kind: Cover needs OrderKind.Cover and Bracket
                // needs OrderKind.Bracket.
                when (groupOrder) {
                    ComplexOrderKind.Cover -> list.contains(OrderKind.Cover)
                    ComplexOrderKind.Bracket -> list.contains(OrderKind.Bracket)
                }
            }
        }
    }

    /**
     * True when the available margin is below the required figure and that figure is not zero.
     * With a margin of 500 and a requirement of 800 it returns true; with a requirement of 0 it
     * returns false. The requirement is the modify margin when modifying, otherwise
     * getNavigationFlow in quantity mode or limitPriceFlow in amount mode.
     */
    private val isAmountBelowLimit: Boolean
        get() {

            return if (isModifyEnabled.value) {
                getAvailableMargin().value.toDouble() < getModifyMarginFlow().value.toDouble() && getModifyMarginFlow().value.toDouble() != 0.0
            } else {
                if (priceFlow.value.isQuantity) {
                    getAvailableMargin().value.toDouble() < getNavigationFlow().value.toDouble() && getNavigationFlow().value.toDouble() != 0.0
                } else {
                    getAvailableMargin().value.toDouble() < limitPriceFlow.value.toDouble() && limitPriceFlow.value.toDouble() != 0.0
                }
            }
        }

    /**
     * run on the instrument id makes this the id string passed as instrumentId. The quantity comes
     * from the caller rather than from the form.
     */
    private fun buildMarginRequest(quantity: Long): MarginRequest = instrumentIdState.value.run {
        val transactionCode = exchangeState.value.sideCode()
        val orderTypeCode =
            marketTypeFlow.value.orderTypeCode(bracketStateFlow.value)
        val productTypeCode = productTypeFlow.value.productTypeCode()
        val priceTypeCode = marketTypeFlow.value.priceTypeCode()
        val ltpPrice = getOrderStateStream().value.ltp.toPaise()
        val priceForTrigger = Price(
            "ABSOLUTE", priceTypeAlias.value.toFloatOrZero().toPaise()
        )
        val exitPrice = Price(
            "ABSOLUTE",
            exitPriceState.value.toFloatOrZero().toPaise()
        )
        // The disclosed quantity, the amount and the bracket value come from the screen arguments,
        // not from live form state. A non-numeric remarks value gives a disclosed quantity of 0.
        val disclosedQty = orderArgs.remarks.toIntOrNull() ?: 0
        val orderLimitPrice = orderArgs.price.toFloatOrZero().toPaise()
        val triggerPrice = Price("ABSOLUTE", orderArgs.amount.toFloatOrZero().toPaise())

        val isModify = if (isModifyEnabled.value) "MODIFY_ORDER" else "PLACE_ORDER"

        MarginRequest(
            orderPurpose = isModify,
            instrumentId = this,
            transactionType = transactionCode,
            orderType = orderTypeCode,
            productType = productTypeCode,
            priceType = priceTypeCode,
            ltpPrice = ltpPrice,
            qty = quantity,
            limitPrice = markupFlow.value.toFloatOrZero().toPaise(),
            triggerPrice = priceForTrigger,
            exitPrice = exitPrice,
            disclosedQuantity = disclosedQty,
            amount = orderLimitPrice,
            bracketOrderValue = triggerPrice,
            quantityMode = hideMarketFlag.value
        )
    }

    /**
     * Only the Modify context reports MODIFYING; Exit and every other context report PLACED.
     */
    private fun buildOrderStatusInfo(): OrderStatusInfo {
        return if (placeOrderContextState.value == PlaceOrderContext.Modify) {
            OrderStatusInfo(OrderStatus.MODIFYING)
        } else OrderStatusInfo(OrderStatus.PLACED)
    }

    /**
     * Prices go through toFloatOrZero and then toPaise. The trigger markup in paise is passed as
     * the Price's percent argument.
     */
    private fun buildModifyRequest(): ModifyOrderRequest {

        val orderType =
            marketTypeFlow.value.priceTypeCode()
        val price = markupFlow.value.toFloatOrZero()

        val markup = priceTypeAlias.value.toFloatOrZero()

        val quantity = getLotSize()
        val qty = getQuantityLong()

        val orderValidity = orderValidityEvents.value.validityCode()
        // Throws NullPointerException if no id was set.
        val orderId = errorMessageState.value!!
        val ltpData = getOrderStateStream().value

        val amountInPaisa = price.toPaise()

        val triggerMarkupInPaisa = markup.toPaise()

        val triggerPrice = Price(
            percent = triggerMarkupInPaisa
        )
        val tickPrice = ltpData.ltp.toPaise()
        return RegularModifyOrderRequest(
            orderType = orderType,
            amount = amountInPaisa,
            triggerPrice = triggerPrice,
            qty = qty,
            quantity = quantity.toLong(),
            orderValidity = orderValidity,
            tickPrice = tickPrice,
            gtmOrderId = orderId
        )
    }

    /**
     * True only for an exit of a delivery product; an exit of any other product type gives false.
     */
    private fun isExitDelivery(): Boolean {
        return placeOrderContextState.value == PlaceOrderContext.Exit && productTypeFlow.value == ProductType.Delivery
    }

    /**
     * The caller decides isAmo. Limit, trigger, exit and percentage text are each parsed to zero
     * when blank and then combined with the last traded price into the order type info.
     */
    private fun buildOrderRequest(isAmo: Boolean): OrderRequest {
        val orderTypeCode = marketTypeFlow.value.orderTypeCode(bracketOrderEvents.value)
        val instrumentId = instrumentIdState.value
        val txnCode = transactionTypeState.value.sideCode()
        val productCode = productTypeFlow.value.productTypeCode()
        val marketTypeCode = marketTypeFlow.value.priceTypeCode()
        val qty = getQuantityLong()
        val lotSize = getLotSize()
        val validityCode = orderValidityEvents.value.validityCode()

        val markup = markupFlow.value.toFloatOrZero()
        val priceFloat = priceTypeAlias.value.toFloatOrZero()
        val exit = exchangeSymbolState.value.toFloatOrZero()
        val percentage = estimateValueEvents.value.toFloatOrZero()

        val priceMultiplier = priceFlow.value
        val disclosedQtyPercent = percentageState.value

        val dto = createOrderTypeInfo(
            markup,
            priceFloat,
            ltpPrice = getOrderStateStream().value.ltp,
            exit,
            percentage,
            orderType = marketTypeFlow.value,
            complexOrderKind = bracketOrderEvents.value,
        )

        return OrderRequestBuilder(
            orderType = orderTypeCode,
            instrumentId = instrumentId,
            txnType = txnCode,
            productTypeCode = productCode,
            priceType = marketTypeCode,
            qty = qty,
            quantity = lotSize,
            orderValidity = validityCode,
            isAmo = isAmo,
            orderTypeInfo = dto,
            quantityMode = priceMultiplier,
            disclosedQtyPercent = disclosedQtyPercent,
        ).build()
    }

    /**
     * Drops the errors that OrderErrorFilter matches to the given input and emits the rest.
     * errorFieldsFlow itself is not changed by this call.
     */
    private suspend fun filterOrderErrors(fieldErrors: OrderErrorFilterInput) {
        val filteredErrors = errorFieldsFlow.value.filterNot { error ->
            OrderErrorFilter.isErrorForField(fieldErrors, error)
        }
        orderBookEvents.emit(filteredErrors)
    }

    /**
     * Looks up the session for the selected exchange. A missing entry or a null session state
     * returns false, so only an explicit CLOSED counts as closed.
     */
    private fun isExchangeClosed(): Boolean {
        val exchangeMetaMap = exchangeMetaMap.value
        val key = exchangeStateFlow.value

        val exchangeMeta =
            exchangeMetaMap[key]
        val currentSession = exchangeMeta?.sessionState
        return currentSession == SessionState.CLOSED
    }

    /**
     * In Amount mode the quantity is fixed at 1; in Quantity mode it is the form's parsed
     * quantity.
     */
    private fun resolveQuantityValue(): Long {
        return when (priceFlow.value) {
            QuantityMode.Quantity -> getQuantityLong()
            QuantityMode.Amount -> 1L
        }
    }
}
