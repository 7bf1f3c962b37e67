package com.valdano.galvoza.core.impl

import app.flow.FlowFactory
import app.flow.InboxMessage
import app.notify.NetworkClient
import com.google.gson.Gson
import com.valdano.galvoza.api.MessageDownloader
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.toSummaryNotificationData
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.MsgPlacementDao
import com.valdano.galvoza.db.dao.ScheduleDao
import app.notification.view.NotifInboxMessageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The inbox placements from the CRM database: a message is shown once its deferred time has
 * passed and until its retry time ends.
 */
class InboxDataApiImpl(
    private val gson: Gson,
    private val scheduleDao: ScheduleDao,
    private val msgPlacementDao: MsgPlacementDao,
) : FlowFactory {

    /** The SDK component's form; the sync APIs, cleanup DAO, network and settings go unused here. */
    constructor(
        gson: Gson,
        bhSyncApi: MessageDownloader,
        crmDao: DaoCleanupHelper,
        scheduleDao: ScheduleDao,
        msgPlacementDao: MsgPlacementDao,
        networkClient: NetworkClient,
        crmConfig: CrmNotificationPreferences,
        galvozaBhSyncApi: MessageDownloader,
    ) : this(gson, scheduleDao, msgPlacementDao)

    override fun observe(block: () -> Long): Flow<List<InboxMessage>> =
        scheduleDao.getAtCurrentTime(block()).map { toInboxMessages(it, block()) }

    override fun observeWithServerTime(block: () -> Long): Flow<List<InboxMessage>> =
        scheduleDao.getAtTimestamp(block()).map { toInboxMessages(it, block()) }

    override suspend fun fetch(millis: Long) = withContext(Dispatchers.IO) {
        msgPlacementDao.deleteBefore(millis)
    }

    private fun toInboxMessages(views: List<NotifInboxMessageView>, now: Long): List<InboxMessage> =
        views.filter { it.placement.deferredTill < now }.map { it.toSummaryNotificationData(gson) }
}
