package app.orders

import trading.model.OrderCharges

/**
 * The charges shown before the first margin reply: every charge at 0.00, as the reply's
 * formatters would print a zero charge.
 */
internal fun defaultOrderCharges(): OrderCharges =
    OrderCharges("0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00")
