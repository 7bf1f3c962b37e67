package holding

import com.valdano.veldevia.core.network.response.BaseResponse
import d4.o0_2
import d4.p0_2
import app.holdings.repository.HoldingRepository
import portfolio.transactions.TransactionListResponse

class HoldingPagingSource constructor(
    private val holdingRepository: HoldingRepository,
    private val ppRefId: String,
    private val pageSize: Int
) : o0_2<String, HoldingsData>() {

    override suspend fun e(params: o0_2.a_2<String>): o0_2.b_2<String, HoldingsData> {
        // A non-Success response throws on the cast, and the catch turns it into an error result.
        return try {
            // A response other than success fails the cast and ends up as an error result
            val holdingsResponse = holdingRepository.fetchHoldings(
                ppRefId,
                params.a(),
                pageSize
            ) as BaseResponse.Success<TransactionListResponse>
            val data = holdingsResponse.data
            // Null data yields an empty list and a null cursor, and the middle argument is always
            // null.
            o0_2.b_2.c_2(
                data?.transactions ?: emptyList(),
                null,
                data?.nextPointer?.cursor
            )
        } catch (ex: Exception) {
            o0_2.b_2.a_2(ex)
        }
    }

    /**
     * Always null, so nothing is derived from the state.
     */
    override fun c(state: p0_2<String, HoldingsData>): String? {
        return null
    }
}
