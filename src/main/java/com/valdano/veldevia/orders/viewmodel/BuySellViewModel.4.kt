/*
 * A view model for a buy/sell order form that holds each form input in its own state flow and
 * fills in default prices from the last traded price. It also turns exchange metadata into a
 * label, a status and price bounds, and reports screen events to analytics. prefillPrices picks
 * which price fields to set based on the order type, so the last price and the stop-loss percent
 * must be current before it runs. Every analytics event carries pageMeta, which is rebuilt from
 * the current flow values each time an event is logged.
 */
package com.valdano.veldevia.orders.viewmodel

import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.limitDecimalInput
import com.valdano.veldevia.common.util.toJsonObject
import exchangemeta.ExchangeMetaInfo
import infosheet.InfoSheet
import infosheet.InfoSheetProvider
import infosheet.InfoSheetType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ordererror.OrderException
import orderform.ErrorMessageMapper
import orderform.OrderWarning
import orderform.StopLossPriceCalculator
import orderform.WarningReason
import orderhelpers.transactionTypeValue
import ordermessages.LoaderMessage
import app.orderform.Exchange
import ordermodel.ExchangeStatus
import ordermodel.OrderPageType
import app.orderform.OrderType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import ordermodel.isQuantity
import orderstate.LoaderState
import orderstate.OrderAmountState
import org.json.JSONObject
import app.ui.util.empty

private const val LOG_EXCHANGE_TOGGLED = "BUYSELL_PAGE_EXCHANGE_TOGGLED"

private const val LOG_CHART_DEPTH_TOGGLED = "BUYSELL_PAGE_CHART_DEPTH_TOGGLED"

private const val LOG_PAGE_LOADED = "BUYSELL_PAGE_LOADED"

/**
 * Each underscored mutable flow is written only inside this class, and some are also exposed
 * read-only under the same name without the underscore.
 */
class BuySellViewModel : BaseViewModel(), OrderAmountState {

    private val infoSheetProvider: InfoSheetProvider

    private val analyticsLogger: AnalyticsLogger

    private val errorMessageMapper: ErrorMessageMapper

    private val _transactionType: MutableStateFlow<TransactionType>

    private val transactionType: StateFlow<TransactionType>

    private val _orderId: MutableStateFlow<String>

    private val _isModifyOrder: MutableStateFlow<Boolean>

    private val _pageType: MutableStateFlow<OrderPageType>

    private val _orderAction: MutableStateFlow<OrderPageType>

    private val _orderType: MutableStateFlow<OrderType>

    val orderType: StateFlow<OrderType>

    private val _quantityMode: MutableStateFlow<QuantityMode>

    private val quantityMode: StateFlow<QuantityMode>

    private val _orderPrice: MutableStateFlow<Double>

    private val _infoSheetEvents: MutableSharedFlow<InfoSheet>

    private val _limitPrice: MutableStateFlow<String>

    private val _triggerPrice: MutableStateFlow<String>

    private val _stopLossPrice: MutableStateFlow<String>

    private val _targetPrice: MutableStateFlow<String>

    private val _selectedExchange: MutableStateFlow<Exchange>

    private val _stopLossPercent: MutableStateFlow<Int>

    private val amountOrderValue: StateFlow<Double>

    private val _exchangeLabel: MutableStateFlow<String>

    private val _warnings: MutableStateFlow<List<OrderWarning>>

    private val _exchangeStatus: MutableStateFlow<ExchangeStatus>

    // Order value for the current input mode minus the available funds.
    private fun marginShortfall(): Double {
        // The three branches are checked in order, so a modify order uses its own value whatever
        // the quantity mode is. For example, an order value of 1200 against funds of 1000 gives
        // 200, and a negative result means the funds cover the order.
        val orderValue: Double
        val funds: Double
        if (_isModifyOrder.value) {
            orderValue = modifyOrderValue.value.toDouble()
            funds = availableFunds.value.toDouble()
        } else if (quantityMode.value.isQuantity()) {
            orderValue = quantityOrderValue.value.toDouble()
            funds = availableFunds.value.toDouble()
        } else {
            orderValue = amountOrderValue.value.toDouble()
            funds = availableFunds.value.toDouble()
        }
        return orderValue - funds
    }

    /**
     * The default limit price is derived from the transaction side, the last traded price and the
     * stop-loss percent, then passed through limitDecimalInput so it fits the form's decimal input
     * format.
     */
    private fun defaultStopLossLimitPrice(): String {
        return StopLossPriceCalculator.defaultLimitPrice(
            transactionType.value,
            ltpState.value.lastPrice(),
            _stopLossPercent.value.toInt()
        ).limitDecimalInput()
    }

    /**
     * In Quantity mode any typed amount is ignored and 0 is returned. Because the when covers both
     * modes with no else branch, adding a new mode will fail to compile until it is handled here.
     */
    private fun enteredAmountOrZero(): Float {
        return when (quantityMode.value) {
            QuantityMode.Quantity -> 0.0f
            QuantityMode.Amount -> enteredAmount.value.toFloat()
        }
    }

    // Page context attached to every analytics event of this screen.
    private fun pageMeta(): JSONObject {
        val map: MutableMap<String, Any?> = HashMap()
        val exchange = _selectedExchange.value
        val pageType = _pageType.value
        val orderType = _orderType.value
        val transactionTypeName = transactionTypeValue(_transactionType.value)
        map["pageType"] = pageType
        map["exchangeSelected"] = exchange
        map["orderTypeSelected"] = orderType
        map["transactionType"] = transactionTypeName
        // The order id is added only when modifying, because a new order has no id to report.
        if (_isModifyOrder.value) {
            map["orderId"] = _orderId.value
        }
        return map.toJsonObject()
    }

    /**
     * pageId and pageSource are copied into locals before the call. The first block fills the
     * event's own fields, and the second attaches pageMeta as it stands at the time of logging.
     */
    private fun logAdvancedOptionsClicked(option: String) {
        val id = pageId
        val source = pageSource
        analyticsLogger.log(
            "BUYSELL_PAGE_ADVANCED_OPTIONS_CLICKED",
            {
                put("pageId", id)
                put("source", source)
                put("option", option)
            },
            {
                put("pageMeta", pageMeta())
            }
        )
    }

    private fun orderLoaderState(): LoaderState {
        // Only the Modify action shows the modifying loader, and every other action shows the
        // placing loader.
        return if (_orderAction.value == OrderPageType.Modify) LoaderState(LoaderMessage.MODIFYING)
        else LoaderState(LoaderMessage.PLACING)
    }

    private fun logChartDepthToggled(previousView: String, selectedView: String) {
        val id = pageId
        val source = pageSource
        analyticsLogger.log(
            LOG_CHART_DEPTH_TOGGLED,
            {
                put("pageId", id)
                put("source", source)
                put("previousView", previousView)
                put("selectedView", selectedView)
            },
            {
                put("pageMeta", pageMeta())
            }
        )
    }

    /**
     * RegularLimit takes the last price as its limit, and StopLossLimit sets both the limit and
     * the trigger. Both group types set a target and a stop-loss. Other order types leave every
     * price field as it is.
     */
    private fun prefillPrices(orderType: OrderType) {
        when (orderType) {
            OrderType.RegularLimit -> {
                _limitPrice.value = ltpState.value.lastPrice().limitDecimalInput()
            }
            OrderType.StopLossLimit -> {
                _limitPrice.value = defaultStopLossLimitPrice()
                _triggerPrice.value = defaultTriggerPrice()
            }
            OrderType.GroupOrderMarket -> {
                _targetPrice.value = defaultTargetPrice()
                _stopLossPrice.value = defaultStopLossPrice()
            }
            OrderType.GroupOrderLimit -> {
                // The limit is blanked for a group limit order rather than prefilled, so any
                // earlier value is not carried over.
                _limitPrice.value = String.empty()
                _targetPrice.value = defaultTargetPrice()
                _stopLossPrice.value = defaultStopLossPrice()
            }
            else -> {
            }
        }
    }

    /**
     * When the exception carries an error, the mapper formats it using the error's own message, or
     * the generic text if that message is null. Without an error, the generic text is returned
     * directly.
     */
    private fun getErrorMessage(throwable: OrderException): String {
        val error = throwable.error
        val fallback = "Something went wrong"
        if (error != null) {
            val mapper = errorMessageMapper
            val message = error.message
            return mapper.format(error, message ?: fallback)
        }
        return "Something went wrong"
    }

    private fun logExchangeToggled(exchange: Exchange) {
        val id = pageId
        val source = pageSource
        analyticsLogger.log(
            LOG_EXCHANGE_TOGGLED,
            {
                put("pageId", id)
                put("source", source)
                put("exchange", exchange)
            },
            {
                put("pageMeta", pageMeta())
            }
        )
    }

    /**
     * The emit runs in viewModelScope, and the returned Job lets the caller wait for or cancel the
     * update.
     */
    private fun updateExchangeLabel(exchangeMetaInfo: ExchangeMetaInfo): Job {
        return viewModelScope.launch {
            _exchangeLabel.emit(exchangeMetaInfo.label)
        }
    }

    private fun minPriceInRupees(exchangeMetaInfo: ExchangeMetaInfo): Float {
        // The raw bound is divided by 100, so a minPrice of 12345 becomes 123.45.
        return exchangeMetaInfo.minPrice / 100.0f
    }

    /**
     * The lot size is returned unchanged from the metadata.
     */
    private fun lotSize(exchangeMetaInfo: ExchangeMetaInfo): Long {
        return exchangeMetaInfo.lotSize
    }

    private fun updateExchangeStatus(exchangeMetaInfo: ExchangeMetaInfo) {
        viewModelScope.launch {
            _exchangeStatus.emit(exchangeMetaInfo.exchangeStatus)
        }
    }

    private fun maxPriceInRupees(exchangeMetaInfo: ExchangeMetaInfo): Float {
        return exchangeMetaInfo.maxPrice / 100.0f
    }

    /**
     * combine emits nothing until the mode, the price and the entered amount have each produced a
     * value. After that it emits a triple on every change, and collect keeps the subscription
     * alive for as long as viewModelScope lives.
     */
    private fun observeAmountInputs(): Job {
        return viewModelScope.launch {
            combine(
                _quantityMode.map { it.isQuantity() },
                _orderPrice,
                enteredAmount
            ) { isQuantityMode, price, amount ->
                Triple(isQuantityMode, price, amount)
            }.collect()
        }
    }

    /**
     * A closed market is added first as a Primary warning, and delivery exit follows as Secondary,
     * so a primary warning always comes before a secondary one. If neither check applies, an empty
     * list is published.
     */
    private fun updateWarnings(exchangeMetaInfo: ExchangeMetaInfo) {
        val warnings = ArrayList<OrderWarning>()
        if (isMarketClosed()) {
            warnings.add(OrderWarning.Primary(WarningReason.MarketClosed))
        }
        if (isDeliveryExitApplicable()) {
            warnings.add(OrderWarning.Secondary(WarningReason.DeliveryExit))
        }
        // Assigning a new list, rather than changing the old one, makes the state flow emit to its
        // collectors.
        _warnings.value = warnings
    }

    /**
     * This event sends only the page id and source as its own fields, plus pageMeta.
     */
    private fun logPageLoaded() {
        val id = pageId
        val source = pageSource
        analyticsLogger.log(
            LOG_PAGE_LOADED,
            {
                put("pageId", id)
                put("source", source)
            },
            {
                put("pageMeta", pageMeta())
            }
        )
    }

    /**
     * An info sheet is emitted only for the two group order types. Any other type launches a
     * coroutine that emits nothing.
     */
    private fun showGroupOrderInfo(): Job {
        return viewModelScope.launch {
            when (orderType.value) {
                OrderType.GroupOrderLimit -> {
                    _infoSheetEvents.emit(infoSheetProvider.create(InfoSheetType.GroupOrderLimit))
                }
                OrderType.GroupOrderMarket -> {
                    _infoSheetEvents.emit(infoSheetProvider.create(InfoSheetType.GroupOrderMarket))
                }
                else -> {
                }
            }
        }
    }
}
