/*
 * Exposes one AppDatabase as a DatabaseProvider, with table wiping and transactional execution on
 * top. Each get…Dao override forwards to an AppDatabase accessor whose name differs from the
 * getter's, so go by the returned type, not the getter name.
 */
package app.db.provider

import com.valdano.database.AppDatabase

class DatabaseHolder(private val appDatabase: AppDatabase) : DatabaseProvider {
    /**
     * With Room's clearAllTables, this deletes rows from every table but keeps the schema, and
     * Room rejects the call on the main thread.
     */
    fun clearDatabase() = appDatabase.clearAllTables()
    /**
     * Despite the name, no thread switch happens: the block runs on the caller's thread inside one
     * transaction, so its writes commit together.
     */
    fun runOnDatabaseThread(runnable: () -> Unit) = appDatabase.runInTransaction { runnable() }

    // DAOs
    override fun getDrawerPlacementDao() = appDatabase.drawerPlacementDao()
    /**
     * This mapping is not name-based: the auth getter returns batchProcessor(), and the same holds
     * for the overrides below.
     */
    override fun getAuthDao() = appDatabase.batchProcessor()
    override fun getAccountDao() = appDatabase.msgDao()
    override fun getCacheDao() = appDatabase.calendarDao()
    override fun getSessionDao() = appDatabase.zennoVioDao()
    override fun getUserDao() = appDatabase.marketWatchDao()
    override fun getOrderDao() = appDatabase.killSwitchDao()
    override fun getPaymentDao() = appDatabase.ordersIpoDao()
    override fun getSyncDao() = appDatabase.crmBullhornSyncPointerDao()
    override fun getConfigDao() = appDatabase.chimeraKeyValueDao()
    override fun getLogDao() = appDatabase.queryRepository()
    override fun getMetaDao() = appDatabase.profileDao()
    override fun getEventDao() = appDatabase.msgPlacementDao()
    override fun getTokenDao() = appDatabase.bankAccountDao()
    override fun getFileDao() = appDatabase.scheduleDao()
    override fun getDraftDao() = appDatabase.messageListDao()
    override fun getQueueDao() = appDatabase.watchListRepository()
    override fun getStateDao() = appDatabase.eldeRioDao()
    override fun getKeyDao() = appDatabase.timeWindowDao()
    override fun getSettingDao() = appDatabase.daoCleanupHelper()
    override fun getCounterDao() = appDatabase.dropPlacementDao()
    override fun getHistoryDao() = appDatabase.groupStatusDao()
}
