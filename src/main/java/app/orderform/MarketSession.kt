/*
 * Tells whether a status string announces that trading has opened or closed.
 */
package app.orderform

object MarketSession {
    fun isTradingStatusChange(s: String?): Boolean {
        return ((s == "MARKET_CLOSED_FOR_TRADING") || (s == "MARKET_OPEN_FOR_TRADING"))
    }
}
