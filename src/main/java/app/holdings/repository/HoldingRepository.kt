package app.holdings.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import holdings2.HoldingsResponse
import holdings2.HoldingsSyncResponse
import kotlinx.coroutines.flow.Flow
import portfolio.transactions.TransactionListResponse

/**
 * The user's holdings: the synced list kept locally, the holdings sync call and one holding's
 * transactions page by page.
 */
interface HoldingRepository {
    fun updateHoldings(list: List<HoldingsResponse>)

    suspend fun fetchHoldings(ppRefId: String, pointer: String, limit: Int): BaseResponse.Outcome<TransactionListResponse>

    suspend fun refreshHoldings()

    fun holdings(): Flow<List<HoldingsResponse>>

    suspend fun fetchHoldingsByPpRef(pointer: String): BaseResponse.Outcome<HoldingsSyncResponse>

    fun holdingsFor(ppRefId: String): Flow<HoldingsResponse?>
}
