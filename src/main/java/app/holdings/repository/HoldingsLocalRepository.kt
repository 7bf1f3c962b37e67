package app.holdings.repository

import holdings2.HoldingsResponse
import kotlinx.coroutines.flow.Flow

/**
 * The in-memory copy of the user's holdings.
 */
interface HoldingsLocalRepository {
    fun updateHoldings(list: List<HoldingsResponse>)

    fun clearHoldings()

    fun holdings(): Flow<List<HoldingsResponse>>

    fun holdingsFor(ppRefId: String): Flow<HoldingsResponse?>
}
