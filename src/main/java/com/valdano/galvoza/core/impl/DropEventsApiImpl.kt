/*
 * Serves drop messages by reading a time window from the view DAO and passing it through the
 * filtering flow, which drops deferred entries and maps the rest to AdItem. Deleting a message
 * marks its placement dropped. gson is internal because that filtering collector uses it for
 * mapping.
 */
package com.valdano.galvoza.core.impl

import com.google.gson.Gson
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.TimeWindowDao
import app.notify.NetworkClient
import app.drop.ApiRequest
import app.drop.DropDataModel as AdItem
import kotlinx.coroutines.flow.Flow
import app.notification.view.DropMessageView

class DropEventsApiImpl(
    internal val gson: Gson,
    private val crmDao: DaoCleanupHelper,
    private val dropPlacementDao: DropPlacementDao,
    private val dropViewDao: TimeWindowDao,
    private val networkContract: NetworkClient,
) : ApiRequest {


    /**
     * timeStamp is called once here to choose the window, and the function itself is passed on so
     * the filter reads a fresh time on each emission.
     */
    override fun getUnreadMessageListFlow(
        timeStamp: () -> Long,
    ): Flow<List<AdItem>> {
        val eventPlacementDbFlow: Flow<List<DropMessageView>> =
            dropViewDao.getWindow(timeStamp())
        return getFilteredDropMessagesFlow(eventPlacementDbFlow, this, timeStamp)
    }

    override suspend fun deleteMessage(messageId: String) {
        dropPlacementDao.markDropped(messageId)
    }
}
