/*
 * Loads holdings for one ppRefId through the repository as cursor-keyed pages for the Paging
 * library.
 */
package holding

import com.valdano.veldevia.core.network.response.BaseResponse
import androidx.paging.PagingSource
import androidx.paging.PagingState
import portfolio.transactions.Transaction as HoldingsData
import app.holdings.repository.HoldingRepository
import portfolio.transactions.TransactionListResponse

class HoldingPagingSource constructor(
    private val holdingRepository: HoldingRepository,
    private val ppRefId: String,
    private val pageSize: Int
) : PagingSource<String, HoldingsData>() {

    /**
     * Fetches pageSize items from the cursor in params.key, or "" on the first load. It returns
     * the trades with nextPointer's cursor as the next key, and a null next key ends paging. There
     * is never a previous key, so pages are only appended.
     */
    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, HoldingsData> {
        return try {
            // A response other than success fails the cast and ends up as an error result
            val holdingsResponse = holdingRepository.fetchHoldings(
                ppRefId,
                params.key ?: "",
                pageSize
            ) as BaseResponse.Outcome<TransactionListResponse>
            // Null data gives an empty page with no next key.
            val data = holdingsResponse.data
            PagingSource.LoadResult.Page(
                data?.trades ?: emptyList(),
                null,
                data?.nextPointer?.cursor
            )
        } catch (ex: Exception) {
            // Any exception, including a failed cast, becomes an error result.
            PagingSource.LoadResult.Error(ex)
        }
    }

    override fun getRefreshKey(state: PagingState<String, HoldingsData>): String? {
        // A refresh always restarts from the first page, because the null key turns into "".
        return null
    }
}
