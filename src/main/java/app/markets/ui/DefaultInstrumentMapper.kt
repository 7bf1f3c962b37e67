/*
 * Maps each value of an instrument response to a ScripItemInfo through toMarket, keeping the
 * response's order.
 */
package app.markets.ui

import com.google.gson.Gson
import app.layout2.ScripItemInfo
import com.valdano.markets.toMarket
import screener.InstrumentResponse

class DefaultInstrumentMapper(private val gson: Gson) : QuoteSource {

    override fun fetchQuotes(instrumentResponse: InstrumentResponse): List<ScripItemInfo> {
        return instrumentResponse.values.map {
            toMarket(it)
        }
    }
}
