package app.db.provider

import com.valdano.database.AppDatabase

class DatabaseHolder(private val appDatabase: AppDatabase) : DatabaseProvider {
    /**
     * clearAllTables deletes every row but keeps the schema. Room rejects this call on the main
     * thread.
     */
    fun clearDatabase() = appDatabase.clearAllTables()
    /**
     * runInTransaction runs the block on the calling thread inside one transaction, whatever the
     * name suggests. If runnable throws, the transaction is rolled back and the exception reaches
     * the caller.
     */
    fun runOnDatabaseThread(runnable: () -> Unit) = appDatabase.runInTransaction { runnable() }

    // DAOs
    override fun getDrawerPlacementDao() = appDatabase.drawerPlacementDao()
    override fun getAuthDao() = appDatabase.authDao()
    override fun getAccountDao() = appDatabase.accountDao()
    override fun getCacheDao() = appDatabase.cacheDao()
    override fun getSessionDao() = appDatabase.sessionDao()
    override fun getUserDao() = appDatabase.userDao()
    override fun getOrderDao() = appDatabase.orderDao()
    override fun getPaymentDao() = appDatabase.paymentDao()
    override fun getSyncDao() = appDatabase.syncDao()
    override fun getConfigDao() = appDatabase.configDao()
    override fun getLogDao() = appDatabase.logDao()
    override fun getMetaDao() = appDatabase.metaDao()
    override fun getEventDao() = appDatabase.eventDao()
    override fun getTokenDao() = appDatabase.tokenDao()
    override fun getFileDao() = appDatabase.fileDao()
    override fun getDraftDao() = appDatabase.draftDao()
    override fun getQueueDao() = appDatabase.queueDao()
    override fun getStateDao() = appDatabase.stateDao()
    override fun getKeyDao() = appDatabase.keyDao()
    override fun getSettingDao() = appDatabase.settingDao()
    override fun getCounterDao() = appDatabase.counterDao()
    override fun getHistoryDao() = appDatabase.historyDao()
}
