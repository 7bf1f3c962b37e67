/*
 * Turns the order-form enums into the string codes the order server expects, with one extension
 * function per enum. Each function is a `when` expression over every constant, so a new constant
 * will not compile until it gets a branch. `orderTypeCode` hands group orders to `varietyCode`.
 * `priceTypeCode` splits the same `OrderType` values into market and limit.
 */
package app.orders

import app.orderform.ComplexOrderKind
import app.orderform.Exchange
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orderform.ValidityType

// OrderForm enum kotlin mapping. EXCHANGE, PRODUCT (CNC/MIS), ORDER TYPE
// (MARKET/LIMIT) and DURATION (DAY/IOC) ko server enum me.

internal fun Exchange.exchangeCode(): String = when (this) {
    Exchange.NSE -> "NSE"
    Exchange.BSE -> "BSE"
    // UNKNOWN passes through its own `value` instead of a fixed literal, and the product and side
    // mappers do the same.
    Exchange.UNKNOWN -> Exchange.UNKNOWN.value
}

/**
 * `groupOrder` only matters for the two group types, so `GroupOrderLimit` with Bracket gives
 * "BP_SL". Regular and stop-loss types ignore it.
 */
internal fun OrderType.orderTypeCode(groupOrder: ComplexOrderKind): String = when (this) {
    OrderType.RegularMarket, OrderType.RegularLimit -> "REGULAR"
    OrderType.StopLossMarket, OrderType.StopLossLimit -> "TRIGGER"
    OrderType.GTT -> TODO()
    OrderType.GroupOrderMarket -> groupOrder.varietyCode()
    OrderType.GroupOrderLimit -> groupOrder.varietyCode()
}

/**
 * Price type depends only on market versus limit, so `StopLossLimit` gives "LIMIT" here while
 * `orderTypeCode` gives "TRIGGER".
 */
internal fun OrderType.priceTypeCode(): String = when (this) {
    OrderType.RegularMarket, OrderType.StopLossMarket, OrderType.GroupOrderMarket -> "MARKET"
    OrderType.RegularLimit, OrderType.StopLossLimit, OrderType.GroupOrderLimit -> "LIMIT"
    OrderType.GTT -> TODO()
}

internal fun ComplexOrderKind.varietyCode(): String = when (this) {
    ComplexOrderKind.Cover -> "COVER"
    ComplexOrderKind.Bracket -> "BP_SL"
}

internal fun ProductType.productTypeCode(): String = when(this){
    ProductType.Delivery -> "CNC"
    ProductType.Intraday -> "MIS"
    ProductType.Overnight -> TODO()
    ProductType.UNKNOWN -> ProductType.UNKNOWN.value
}

internal fun TransactionType.sideCode(): String {
    return when(this) {
        TransactionType.BUY -> "BUY"
        TransactionType.SELL -> "SELL"
        TransactionType.UNKNOWN -> TransactionType.UNKNOWN.value
    }
}

internal fun ValidityType.validityCode(): String {
    return when (this) {
        ValidityType.Day -> "DAY"
        ValidityType.IOC -> "IOC"
    }
}
