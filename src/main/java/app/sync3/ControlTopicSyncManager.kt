package app.sync3

import app.logging4.inject
import bullhorn.BullhornModule
import dao.ControlTopicSyncDao

class ControlTopicSyncManager(
    private var controlTopicSyncDao: ControlTopicSyncDao
) {
    private val bullhornModule by lazy { inject(BullhornModule::class) { BullhornModule() } }

    /**
     * Deletes all stored control-topic sync rows through the DAO.
     */
    suspend fun clearSyncData() {
        controlTopicSyncDao.clear()
    }

    companion object
}
