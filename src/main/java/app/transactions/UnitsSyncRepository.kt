package app.transactions

import android.content.Context
import app.config4.TransactionSettings
import app.db.TransactionTable
import ui.base.BaseContextComponent

/**
 * Delegates to the local data repository and the network repository.
 */
internal class UnitsSyncRepository(context: Context, private val config: TransactionSettings, private val dataRepository: TransactionDataRepository, private val networkRepository: UnitsNetworkRepository) : BaseContextComponent(context) {

    /**
     * Local transactions are cleared first, then the transaction settings, and nothing is fetched
     * here.
     */
    suspend fun sync() {
        dataRepository.clearTransactions()
        config.clear()
    }

    /**
     * Same rule as the data repository, where ASC adds one and anything else subtracts one, with 0
     * meaning no data.
     */
    suspend fun getNextTimestamp(sortOrder: String?): Long {
        return dataRepository.getNextTimestamp(sortOrder)
    }

    suspend fun saveEntitiesForBatch(insertList: List<TransactionTable>?, updateList: List<TransactionTable>?, deleteList: List<TransactionTable>?): Boolean {
        return dataRepository.saveEntitiesForBatch(insertList, updateList, deleteList)
    }

    suspend fun fetchUnitChanges(
        retry: Boolean,
        fromTimestamp: Long?,
        size: Int,
        nextPage: String?,
        sortOrder: String?,
        viewId: String?,
        viewVersion: String?,
        duration: String?
    ): DataResponse<TransactionApiResponse> {
        return networkRepository.fetchUnitChanges(
            retry,
            fromTimestamp,
            size,
            nextPage,
            sortOrder,
            viewId,
            viewVersion,
            duration
        )
    }
}
