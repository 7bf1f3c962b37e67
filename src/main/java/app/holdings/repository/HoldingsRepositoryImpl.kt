/*
 * Repository that pairs a network source with the in-memory local store. Fetch calls go to the
 * network and return its outcome as is, while holdings reads and writes go to the local store.
 * Refreshing clears the preferences and the cached list but fetches nothing itself.
 */
package app.holdings.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
import holdings2.HoldingsSyncResponse
import portfolio.transactions.TransactionListResponse
import holdings.HoldingsPreferences
import holdings2.HoldingsResponse
import kotlinx.coroutines.flow.Flow
import processor.HoldingsResponseProcessor

internal class HoldingsRepositoryImpl(
    private val holdingsNetworkRepository: HoldingsNetworkRepository,
    private val holdingsConfig: HoldingsPreferences,
    private val holdingsLocalRepository: HoldingsLocalRepository,
    private val holdingsResponseProcessor: HoldingsResponseProcessor
) : HoldingRepository {

    override fun updateHoldings(list: List<HoldingsResponse>) {
        holdingsLocalRepository.updateHoldings(list = list)
    }

    /**
     * Delegates to fetchTransactions with the same ppRefId, pointer and limit, so the result is a
     * page of transactions.
     */
    override suspend fun fetchHoldings(ppRefId: String, pointer: String, limit: Int): BaseResponse.Outcome<TransactionListResponse> {
        return holdingsNetworkRepository.fetchTransactions(ppRefId, pointer, limit)
    }

    override suspend fun refreshHoldings() {
        // Preferences are cleared first and then the local list is emptied, so holdings()
        // subscribers next receive an empty list.
        holdingsConfig.clear()
        holdingsLocalRepository.clearHoldings()
    }

    override fun holdings(): Flow<List<HoldingsResponse>> = holdingsLocalRepository.holdings()

    override suspend fun fetchHoldingsByPpRef(pointer: String): BaseResponse.Outcome<HoldingsSyncResponse> {
        // The with block does nothing but return the network outcome.
        return with(holdingsNetworkRepository.fetchHoldings(pointer = pointer)){
            this;
        }
    }

    override fun holdingsFor(ppRefId: String): Flow<HoldingsResponse?> {
        return holdingsLocalRepository.holdingsFor(ppRefId = ppRefId)
    }

}
