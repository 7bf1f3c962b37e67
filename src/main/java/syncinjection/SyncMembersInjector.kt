package syncinjection

import app.session2.SessionStore
import app.transactions.UnitsSyncRepository
import com.google.gson.Gson
import com.valdano.veldevia.transactioncore.sync.BaseTransactionSyncManager
import transaction.sync.TransactionSyncer

/**
 * Hands the transaction sync managers the members they read after construction (the DI component
 * calls these right after creating each manager).
 */
object SyncMembersInjector {
    @JvmStatic
    fun injectGson(instance: BaseTransactionSyncManager, gson: Gson) {
        instance.gson = gson
    }

    @JvmStatic
    fun injectSession(instance: BaseTransactionSyncManager, dataStore: SessionStore) {
        instance.dataStore = dataStore
    }

    @JvmStatic
    fun injectUnitsSync(instance: BaseTransactionSyncManager, transactionRepository: UnitsSyncRepository) {
        instance.transactionRepository = transactionRepository
    }

    @JvmStatic
    fun injectConfig(instance: BaseTransactionSyncManager, transactionUnitProcessor: TransactionSyncer) {
        instance.transactionUnitProcessor = transactionUnitProcessor
    }
}
