package com.valdano.galvoza.core.impl

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkMonitor
import com.valdano.database.AppDatabase
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import crm2.CrmNetworkClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/** Drops (in-app pop-ups): a due, unseen drop is offered once and not again after it is shown. */
@RunWith(RobolectricTestRunner::class)
class DropEventsApiImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun drop(id: String, deferredTill: Long) {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO crm_message (message_id, source, destination, properties, campaign_id, meta, sent_at, expires_at) VALUES (?, 'CRM', 'USER', '{}', 'c1', '{}', 1, 9999)",
            arrayOf(id)
        )
        val template = "{\"templateId\":\"ICON_TITLE_SUBTITLE\",\"templateParams\":{\"value\":{\"title\":\"$id\"}}}"
        sql.execSQL(
            "INSERT INTO drop_placement (placement_id, message_id, scope, template, deferred_till, retry_till, seen) VALUES (?, ?, 'DROP', ?, ?, 9999, 0)",
            arrayOf<Any>("p-$id", id, template, deferredTill)
        )
    }

    @Test
    fun dueDropIsOfferedUntilShown() = runBlocking {
        drop("now", deferredTill = 20)
        drop("later", deferredTill = 500)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val network = CrmNetworkClient(ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset), NetworkMonitor(context))
        val api = DropEventsApiImpl(GsonProvider.getInstance().getGson(), db.daoCleanupHelper(), db.dropPlacementDao(), db.timeWindowDao(), network)

        assertEquals(listOf("now"), api.getUnreadMessageListFlow { 100L }.first().map { it.messageId })
        api.deleteMessage("now")
        assertEquals(emptyList<String>(), api.getUnreadMessageListFlow { 100L }.first().map { it.messageId })
    }
}
