/*
 * Reads order-form arguments from a SavedStateHandle through BuySellRoute accessors and turns them
 * into strings or typed values. Optional fields fall back to an empty string or a default enum.
 * Required ones throw IllegalArgumentException when absent. Prices arrive in hundredths and are
 * divided by 100. Nothing is cached, so each call rereads the handle.
 */
package app.orders

import androidx.lifecycle.SavedStateHandle
import app.navigation.route.BuySellRoute
import app.orderform.Exchange
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import app.orderform.ValidityType
import app.orderform.toExchange
import app.orderform.toOrderType
import app.orderform.toPlaceOrderContext
import app.orderform.toProductType
import app.orderform.toTransactionType
import app.orderform.toValidity
import app.ui.util.empty

class OrderArgs(
    private val savedStateHandle: SavedStateHandle
) {

    /**
     * Returns the route's order id value, null when absent.
     */
    fun getAccountId(): String? =
        BuySellRoute.getOrderId(savedStateHandle)

    /**
     * Returns the route's quantity value, or "" when absent.
     */
    fun getRemarks() = BuySellRoute.getQuantity(savedStateHandle).orEmpty()


    fun getAmount(): String {
        // Parses as Long and divides as integers, so the fraction is dropped: "12345" gives "123".
        // Missing or non-numeric input gives "".
        return BuySellRoute.getTriggerPrice(savedStateHandle)?.toLongOrNull()?.div(100)?.toString().orEmpty()
    }

    fun getQuantity(): String {
        // Reads the route's amount value and re-stringifies it after parsing, so "007" becomes "7"
        // and non-numeric input becomes "".
        return BuySellRoute.getAmount(savedStateHandle)?.toLongOrNull()?.toString().orEmpty()
    }

    fun getDeliveryType(): ProductType {
        return BuySellRoute.getProductType(savedStateHandle)?.toProductType() ?: ProductType.Delivery
    }

    fun getOrderCategory(): PlaceOrderContext {
        // No default here; the raw value, present or null, goes to toPlaceOrderContext.
        return BuySellRoute.getPlaceOrderContext(savedStateHandle).toPlaceOrderContext()
    }

    fun getCompanyName(): String {
        // Required; throws when absent.
        return BuySellRoute.getName(savedStateHandle)
            ?: throw IllegalArgumentException("Company Name is not passed")
    }

    fun getPpRefId(): String {
        return BuySellRoute.getPpRefId(savedStateHandle) ?: throw IllegalArgumentException("ppRefId Id not passed")
    }

    fun getTransactionType(): TransactionType {
        return BuySellRoute.getTransactionType(savedStateHandle)?.toTransactionType()
            ?: throw IllegalArgumentException("transaction type is not passed")
    }

    fun getInstrumentId(): String {
        return BuySellRoute.getInstrumentId(savedStateHandle)
            ?: throw IllegalArgumentException("instrument Id not passed")
    }

    fun getExchange(): Exchange {
        return BuySellRoute.getExchange(savedStateHandle)?.toExchange()
            ?: throw IllegalArgumentException("Exchange is not passed")
    }

    fun getClientId(): String {
        // Reads the route's source value, empty when absent.
        return BuySellRoute.getSource(savedStateHandle) ?: String.empty()
    }

    fun getPrice(): String {
        // Float division keeps the fraction, unlike getAmount: "12345" gives "123.45".
        return BuySellRoute.getLimitPrice(savedStateHandle)?.toFloatOrNull()?.div(100)?.toString().orEmpty()
    }

    fun getMarketType(): OrderType {
        // A StopLoss context forces StopLossLimit whatever order type was passed. Otherwise any
        // limit price present, even unparseable, marks it a limit order, and a missing order type
        // gives RegularMarket.
        return when (getOrderCategory()) {
            PlaceOrderContext.StopLoss -> OrderType.StopLossLimit
            else -> BuySellRoute.getOrderType(savedStateHandle)
                ?.toOrderType(isLimitOrder = BuySellRoute.getLimitPrice(savedStateHandle) != null) ?: OrderType.RegularMarket
        }
    }

    /**
     * Always Quantity; the handle is not read.
     */
    fun getUnit(): QuantityMode = QuantityMode.Quantity

    fun getValidityType(): ValidityType {
        // Defaults to Day when no validity is passed.
        return BuySellRoute.getValidity(savedStateHandle)?.toValidity() ?: ValidityType.Day
    }
}
