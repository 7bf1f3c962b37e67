package app.crm.killswitch

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.crm.CRMKillswitch
import app.crm.CRMMessage
import app.crm.DrawerNotifsWithGroupingKey
import app.crm.NotificationDrawerPlacement
import app.killswitch.CampaignScope
import app.killswitch.GalvozaKillSwitchMeta
import app.killswitch.PerpetualKillSwitch
import app.killswitch.PlacementScope
import app.notification.data.CampaignIdTimestamp
import app.notification.data.MessageIdSentAt
import app.notify.AnalyticsContract
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KillSwitchHandlerTest {
    private val stored = mutableListOf(CampaignIdTimestamp("old", 100L))
    private val inserted = mutableListOf<CRMKillswitch>()
    private val drawerUpdates = mutableListOf<List<Any?>>()
    private val events = mutableListOf<Map<String, Any?>?>()

    private val switches = object : KillSwitchDao() {
        override fun getAll() = stored
        override fun clear() {}
        override fun deleteOlderThan(timestamp: Long) {}
        override fun insert(obj: CRMKillswitch) = 0L
        override fun insertAll(obj: List<CRMKillswitch>): List<Long> { inserted += obj; return obj.map { 0L } }
        override fun insertOrReplace(obj: CRMKillswitch) = 0L
        override fun executeRawUpdate(query: SupportSQLiteQuery) = 0
        override fun delete(obj: CRMKillswitch) {}
    }
    private val messages = object : MsgDao() {
        override fun getAll() = emptyList<MessageIdSentAt>()
        override fun clear() {}
        override fun getByMessageId(messageId: String): CRMMessage? = null
        override fun getByCampaignId(campaignId: String) = listOf("$campaignId-m1", "$campaignId-m2")
        override fun deleteExpired(currentTime: Long) = 0
        override fun getStatus(messageId: String): String? = null
        override fun insert(obj: CRMMessage) = 0L
        override fun insertAll(obj: List<CRMMessage>) = emptyList<Long>()
        override fun insertOrReplace(obj: CRMMessage) = 0L
        override fun executeRawUpdate(query: SupportSQLiteQuery) = 0
        override fun delete(obj: CRMMessage) {}
    }
    private val drawer = object : NotificationDrawerPlacementDao() {
        override fun getAll() = emptyList<DrawerNotifsWithGroupingKey>()
        override fun clear() {}
        override fun getStateByMessageId(msgId: String): String? = null
        override fun updateStateAt(messageId: String, state: String, timestamp: Long) {}
        override fun updateStateByKey(key: String, state: String) {}
        override fun updateStateById(id: String, state: String) {}
        override fun deleteOlderThan(currentTime: Long) = 0
        override fun insert(obj: NotificationDrawerPlacement) = 0L
        override fun insertAll(obj: List<NotificationDrawerPlacement>) = emptyList<Long>()
        override fun insertOrReplace(obj: NotificationDrawerPlacement) = 0L
        override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
            drawerUpdates += List(query.argCount) { i -> captureArg(query, i) }
            return 0
        }
        override fun delete(obj: NotificationDrawerPlacement) {}
    }
    private val handler = KillSwitchHandler(switches, messages, drawer, ApplicationProvider.getApplicationContext(),
        object : AnalyticsContract {
            override fun sendEvent(category: String, event: String, map: HashMap<String, Any?>?, flag: Boolean) {
                events += map
            }
        })

    private fun captureArg(query: SupportSQLiteQuery, index: Int): Any? {
        val args = arrayOfNulls<Any?>(query.argCount)
        query.bindTo(object : androidx.sqlite.db.SupportSQLiteProgram {
            override fun bindNull(i: Int) {}
            override fun bindLong(i: Int, value: Long) { args[i - 1] = value }
            override fun bindDouble(i: Int, value: Double) { args[i - 1] = value }
            override fun bindString(i: Int, value: String) { args[i - 1] = value }
            override fun bindBlob(i: Int, value: ByteArray) { args[i - 1] = value }
            override fun clearBindings() {}
            override fun close() {}
        })
        return args[index]
    }

    @Test
    fun onlyNewerSwitchesAreStoredAndDrawerMessagesOfTheirCampaignsAreDeleted() = runBlocking {
        handler.onKillSwitchReceived(
            listOf(
                GalvozaKillSwitchMeta(PerpetualKillSwitch(CampaignScope("old")), 100L),
                GalvozaKillSwitchMeta(PerpetualKillSwitch(CampaignScope("new")), 50L),
                GalvozaKillSwitchMeta(PerpetualKillSwitch(PlacementScope("inboxOnly", setOf("INBOX"))), 7L),
            ),
            "FCM"
        )
        assertEquals(
            listOf(
                CRMKillswitch("PERPETUAL", 50L, "new", inbox = true, drawer = true, drop = true),
                CRMKillswitch("PERPETUAL", 7L, "inboxOnly", inbox = true, drawer = false, drop = false),
            ),
            inserted
        )
        assertEquals(listOf(mapOf("campaignId" to "new", "source" to "FCM"), mapOf("campaignId" to "inboxOnly", "source" to "FCM")), events)
        // Only the campaign-wide switch covers the drawer: its two messages are marked DELETE.
        assertEquals(listOf(listOf<Any?>("DELETE", "new-m1", "new-m2")), drawerUpdates)
    }

    @Test
    fun aListWithNothingNewWritesNothing() = runBlocking {
        handler.onKillSwitchReceived(listOf(GalvozaKillSwitchMeta(PerpetualKillSwitch(CampaignScope("old")), 99L)), "BOLT")
        handler.onKillSwitchReceived(null, "BOLT")
        assertEquals(emptyList<Any>(), inserted)
        assertEquals(emptyList<Any>(), drawerUpdates)
    }
}
