package datasource2

import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWrapper

interface ConfigStore {
    suspend fun saveValue(marketwatchId: String, instrumentId: String): Outcome<InstrumentWrapper>

    suspend fun removeValue(marketwatchId: String, instrumentId: String): Outcome<InstrumentRequest>

    /**
     * Saves a whole AddToMultipleWatchListRequest under the key, unlike the plain string values
     * above.
     */
    suspend fun saveSetting(id: String, scripRequest: AddToMultipleWatchListRequest): Outcome<AddToMultipleWatchlistResponse>
}
