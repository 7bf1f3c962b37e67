package datasource2

import com.valdano.veldevia.core.network.response.BaseResponse.Outcome as Result
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWrapper

interface ConfigStore {
    suspend fun saveValue(marketwatchId: String, instrumentId: String): Result<InstrumentWrapper>

    suspend fun removeValue(marketwatchId: String, instrumentId: String): Result<InstrumentRequest>

    /**
     * Saves a whole AddToMultipleWatchListRequest under the key, unlike the plain string values
     * above.
     */
    suspend fun saveSetting(id: String, scripRequest: AddToMultipleWatchListRequest): Result<AddToMultipleWatchlistResponse>
}
