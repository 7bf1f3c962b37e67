package app.orders.request

/**
 * The prices of one order kind, in paise, as createOrderTypeInfo builds them from the form.
 * OrderRequestBuilder picks the request class by which of these an info implements.
 */
interface OrderTypeInfo

interface RegularOrderTypeInfo : OrderTypeInfo {
    fun limitPrice(): Paise
}

interface StopLossOrderTypeInfo : OrderTypeInfo {
    fun triggerPrice(): Price
    fun limitPrice(): Paise
}

interface CoverOrderTypeInfo : OrderTypeInfo {
    fun stopLossTriggerPrice(): Price
    fun ltp(): Paise
    fun limitPrice(): Paise
}

interface BracketOrderTypeInfo : OrderTypeInfo {
    fun limitPrice(): Paise
    fun stopLossTriggerPrice(): Price
    fun targetPrice(): Price
    fun ltp(): Paise
}
