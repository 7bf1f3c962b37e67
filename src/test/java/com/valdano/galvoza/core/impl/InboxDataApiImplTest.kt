package com.valdano.galvoza.core.impl

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.valdano.database.AppDatabase
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The inbox read from the CRM tables: due messages only, unseen first, kill-switched campaigns
 * left out, and marking seen moves them to the read group.
 */
@RunWith(RobolectricTestRunner::class)
class InboxDataApiImplTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun message(id: String, campaign: String?, deferredTill: Long, seen: Int) {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO crm_message (message_id, source, destination, properties, campaign_id, meta, sent_at, expires_at) VALUES (?, 'CRM', 'USER', '{}', ?, '{}', 1, 9999)",
            arrayOf(id, campaign)
        )
        val template = "{\"templateId\":\"ICON_TITLE_SUBTITLE\",\"templateParams\":{\"value\":{\"title\":\"$id\"}}}"
        sql.execSQL(
            "INSERT INTO notif_inbox_placement (placement_id, message_id, scope, template, template_supported, deferred_till, retry_till, seen) VALUES (?, ?, 'INBOX', ?, 1, ?, 9999, ?)",
            arrayOf<Any>("p-$id", id, template, deferredTill, seen)
        )
    }

    @Test
    fun inboxListsDueMessagesUnseenFirstAndMarksThemSeen() = runBlocking {
        message("old", "c1", deferredTill = 10, seen = 1)
        message("new", "c1", deferredTill = 20, seen = 0)
        message("later", "c1", deferredTill = 500, seen = 0)
        message("killed", "c2", deferredTill = 30, seen = 0)
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO crm_killswitch (scope, last_updated, campaign_id, inbox) VALUES ('INBOX', 1, 'c2', 1)"
        )
        val api = InboxDataApiImpl(GsonProvider.getInstance().getGson(), db.scheduleDao(), db.msgPlacementDao())
        val now = { 100L }

        assertEquals(listOf("new" to false, "old" to true), api.observeWithServerTime(now).first().map { it.messageId to it.seen })
        assertEquals(listOf("new"), api.observe(now).first().map { it.messageId })

        api.fetch(100L)
        assertEquals(emptyList<String>(), api.observe(now).first().map { it.messageId })
        assertEquals(setOf("new" to true, "old" to true), api.observeWithServerTime(now).first().map { it.messageId to it.seen }.toSet())
    }

    @Test
    fun aMessageWithoutCampaignStaysWhileAnotherCampaignIsKillSwitched() = runBlocking {
        message("plain", null, deferredTill = 10, seen = 0)
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO crm_killswitch (scope, last_updated, campaign_id, inbox) VALUES ('INBOX', 1, 'c2', 1)"
        )
        val api = InboxDataApiImpl(GsonProvider.getInstance().getGson(), db.scheduleDao(), db.msgPlacementDao())

        assertEquals(listOf("plain"), api.observe { 100L }.first().map { it.messageId })
    }
}
