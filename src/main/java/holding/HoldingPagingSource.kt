package holding

import com.valdano.veldevia.core.network.response.BaseResponse
import androidx.paging.PagingSource as o0_2
import androidx.paging.PagingState as p0_2
import portfolio.transactions.Transaction as HoldingsData
import app.holdings.repository.HoldingRepository
import portfolio.transactions.TransactionListResponse

class HoldingPagingSource constructor(
    private val holdingRepository: HoldingRepository,
    private val ppRefId: String,
    private val pageSize: Int
) : o0_2<String, HoldingsData>() {

    override suspend fun load(params: o0_2.LoadParams<String>): o0_2.LoadResult<String, HoldingsData> {
        // A non-Success response throws on the cast, and the catch turns it into an error result.
        return try {
            // A response other than success fails the cast and ends up as an error result
            val holdingsResponse = holdingRepository.fetchHoldings(
                ppRefId,
                params.key ?: "",
                pageSize
            ) as BaseResponse.Outcome<TransactionListResponse>
            val data = holdingsResponse.data
            // Null data yields an empty list and a null cursor, and the middle argument is always
            // null.
            o0_2.LoadResult.Page(
                data?.trades ?: emptyList(),
                null,
                data?.nextPointer?.cursor
            )
        } catch (ex: Exception) {
            o0_2.LoadResult.Error(ex)
        }
    }

    /**
     * Always null, so nothing is derived from the state.
     */
    override fun getRefreshKey(state: p0_2<String, HoldingsData>): String? {
        return null
    }
}
