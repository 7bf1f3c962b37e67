package app.markets.ui

import com.google.gson.Gson
import com.valdano.markets.MarketMapper
import screener.InstrumentResponse

class DefaultInstrumentMapper(private val gson: Gson) : QuoteSource {

    override fun fetchQuotes(instrumentResponse: InstrumentResponse): List<Market> {
        // One Market per value, in the same order; an empty response gives an empty list.
        return instrumentResponse.values.map {
            MarketMapper.toMarket(it)
        }
    }
}
