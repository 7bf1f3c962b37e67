package app.portfolio

import app.analyst.MarketDepth
import app.analyst.QuoteData
import app.bolt.models.MarketDepthEvent
import app.bolt.models.QuoteDataEvent
import welnevo.WelneVoResponse

/**
 * Turns the scrip overview's live events and fetched sections into the models its widgets show;
 * PortfolioExitTransformer is the implementation.
 */
interface PortfolioExitDataTransformer {
    fun transformMarketDepth(marketDepth: MarketDepthEvent, existingData: MarketDepth, quoteData: QuoteData): MarketDepth

    fun filterResponses(list: List<WelneVoResponse>): List<Any>

    fun transformQuote(quoteData: QuoteDataEvent?): QuoteData
}
