package app.holdings.repository

import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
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

    override suspend fun fetchHoldings(ppRefId: String, category: String, page: Int): Result<List<HoldingsResponse>, Exception> {
        // Passes the arguments straight to the network repository's fetchTransactions.
        return holdingsNetworkRepository.fetchTransactions(ppRefId,category,page)
    }

    /**
     * Clears the stored preferences, then empties the in-memory list. Collectors of holdings() get
     * an empty list, and nothing is refetched here.
     */
    override suspend fun refreshHoldings() {
        holdingsConfig.clear()
        holdingsLocalRepository.clearHoldings()
    }

    /**
     * Reads the local store only, with no network call.
     */
    override fun holdings(): Flow<List<HoldingsResponse>> = holdingsLocalRepository.holdings()

    override suspend fun fetchHoldingsByPpRef(ppRefId: String): Result<HoldingsResponse?, Exception> {
        // Returns the network result unchanged and leaves the local store as it was.
        return with(holdingsNetworkRepository.fetchHoldings(ppRefId = ppRefId)){
            this;
        }
    }

    override fun holdingsFor(ppRefId: String): Flow<HoldingsResponse?> {
        return holdingsLocalRepository.holdingsFor(ppRefId = ppRefId)
    }

}
