package app.marketwatch3

import app.watchlist2.MarketWatchEntity
import kotlinx.coroutines.flow.Flow

interface MarketWatchDao {

    /**
     * In MarketWatchDaoImpl both insert methods use the same INSERT OR REPLACE statement, so an
     * existing id is overwritten.
     */
    suspend fun insertAll(marketWatchEntities: List<MarketWatchEntity>)

    suspend fun insertAllReplacing(list: List<MarketWatchEntity>)

    fun observeAll(): Flow<List<MarketWatchEntity>>

    suspend fun updateName(marketWatchId: String, marketWatchName: String)

    suspend fun getAll(): List<MarketWatchEntity>

    fun observeById(marketWatchId: String): Flow<MarketWatchEntity?>

    suspend fun deleteByIds(ids: List<String>)

}
