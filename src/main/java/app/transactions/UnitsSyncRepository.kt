/*
 * Gives one entry point for unit syncing by forwarding to the local transaction store and the
 * network repository. sync deletes the stored transactions first and then clears the settings. The
 * timestamp, batch-save and fetch calls pass their arguments through unchanged.
 */
package app.transactions

import android.content.Context
import app.config4.TransactionSettings
import com.valdano.veldevia.core.network.response.BaseResponse
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute
import ui.base.BaseContextComponent

class UnitsSyncRepository(context: Context, private val config: TransactionSettings, private val dataRepository: TransactionDataRepository, private val networkRepository: UnitsNetworkRepository) : BaseContextComponent(context) {

    /**
     * Nothing is fetched here; this only resets local state, and the transaction delete finishes
     * before config.clear runs.
     */
    suspend fun sync() {
        dataRepository.clearTransactions()
        config.clear()
    }

    /**
     * Follows the store's rule: "ASC" gives the stored max plus one, anything else gives the min
     * minus one, and 0 is returned when nothing is stored.
     */
    suspend fun getNextTimestamp(sortOrder: String?): Long {
        return dataRepository.getNextTimestamp(sortOrder)
    }

    suspend fun saveEntitiesForBatch(insertList: List<TransactionCoreEntity>?, updateList: List<TransactionTextAttribute>?, deleteList: List<TransactionNumericAttribute>?): Boolean {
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
    ): BaseResponse {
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
