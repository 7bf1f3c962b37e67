/*
 * Implements ConfigStore's three remote writes on top of the injected bookmark provider: adding
 * one instrument to one watchlist, removing it, and sending one instrument's changes across
 * several watchlists in one request. The provider is the only shared state, and no method depends
 * on another having run first.
 */
package datasource2

import app.urls.MirageUrls
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWatchlistKey
import watchlist.instrument.InstrumentWrapper

/**
 * Remote side of the watchlist. Each call goes straight to the bookmark provider and returns its
 * Outcome unchanged. Nothing here touches local storage.
 */
class StockNetworkSourceImpl(private val bookmarkProvider: StockBookmarkRequestProvider) : ConfigStore {

    override suspend fun saveValue(
        marketwatchId: String,
        instrumentId: String,
    ): Outcome<InstrumentWrapper> {
        // The key is built with the watchlist id first and the instrument id second, matching the
        // constructor's argument order.
        return bookmarkProvider.bookmarkStock(InstrumentWatchlistKey(marketwatchId, instrumentId))
    }

    override suspend fun removeValue(
        marketwatchId: String,
        instrumentId: String,
    ): Outcome<InstrumentRequest> {
        // Unlike saving, deletion identifies the pair only through the URL, with the watchlist id
        // and the instrument id as path values.
        return bookmarkProvider.deleteStock(
            MirageUrls.watchlistInstrumentUrl(
                watchListId = marketwatchId,
                scripId = instrumentId
            )
        )
    }

    override suspend fun saveSetting(
        id: String,
        scripRequest: AddToMultipleWatchListRequest,
    ): Outcome<AddToMultipleWatchlistResponse> {
        // The id selects the instrument URL, and the body carries both the watchlists to leave and
        // the watchlists to join.
        return bookmarkProvider.multipleBookmarkStock(
            MirageUrls.instrumentUrl(id),
            requestBody = scripRequest
        )
    }

}
