/*
 * Returns BSE for NSE and NSE for any other exchange.
 */
package app.delivery

import app.orderform.Exchange

object ExchangeMapper {
    fun oppositeExchange(exchange: Exchange): Exchange {
        return if (exchange == Exchange.NSE) Exchange.BSE else Exchange.NSE
    }
}
