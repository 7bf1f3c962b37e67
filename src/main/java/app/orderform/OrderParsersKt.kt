/*
 * Turns raw order strings into the order form's enum types. Each parser compares exact,
 * case-sensitive strings and never fails. Unknown input falls back to a default member (Delivery,
 * BUY, Day, RegularMarket, NSE or Fresh) instead of an UNKNOWN member.
 */
package app.orderform

fun String.toProductType(): ProductType {
    return when {
        this == "CNC" -> ProductType.Delivery
        this == "MIS" -> ProductType.Intraday
        else -> ProductType.Delivery
    }
}

fun String.toTransactionType(): TransactionType {
    return when {
        this == "BUY" -> TransactionType.BUY
        this == "SELL" -> TransactionType.SELL
        else -> TransactionType.BUY
    }
}

fun String.toValidity(): ValidityType {
    return when {
        this == "DAY" -> ValidityType.Day
        this == "IOC" -> ValidityType.IOC
        else -> ValidityType.Day
    }
}

// Unlike toOrderType, TRIGGER maps to StopLossLimit whether or not the order is a limit order.
fun String.toBasicOrderType(isLimitOrder: Boolean): OrderType {
    // Kinds other than REGULAR and TRIGGER, such as COVER, map to RegularMarket whatever the flag
    // is.
    return when {
        this == "REGULAR" && !isLimitOrder -> OrderType.RegularMarket
        this == "REGULAR" && isLimitOrder -> OrderType.RegularLimit
        this == "TRIGGER" && !isLimitOrder -> OrderType.StopLossLimit
        this == "TRIGGER" && isLimitOrder -> OrderType.StopLossLimit
        else -> OrderType.RegularMarket
    }
}

fun String.toExchange(): Exchange {
    return when {
        this == "NSE" -> Exchange.NSE
        this == "BSE" -> Exchange.BSE
        else -> Exchange.NSE
    }
}

/**
 * Accepts null. FRESH is matched in upper case and the others in mixed case, so "modify" falls
 * back to Fresh.
 */
fun String?.toPlaceOrderContext(): PlaceOrderContext {
    return when (this) {
        "Modify" -> PlaceOrderContext.Modify
        "Exit" -> PlaceOrderContext.Exit
        "FRESH" -> PlaceOrderContext.Fresh
        "AddMore" -> PlaceOrderContext.AddMore
        "TakeProfit" -> PlaceOrderContext.TakeProfit
        "StopLoss" -> PlaceOrderContext.StopLoss
        else -> PlaceOrderContext.Fresh
    }
}
