package com.valdano.galvoza.core.datasource.fcm

import android.app.Application
import android.os.Bundle
import android.util.Base64
import analytics.AnalyticsManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import bullhorn.sync2.joinBullhornSubsystem
import app.crm.profile.BullhornProfile
import app.crm.profile.CRMInitData
import app.crm.profile.GalvozaProfile
import app.device3.AndroidDeviceInfo
import app.network.NetworkMonitor
import com.google.firebase.messaging.RemoteMessage
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.database.AppDatabase
import com.valdano.galvoza.api.GalvozaSdk
import com.valdano.galvoza.core.impl.InboxDataApiImpl
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import crm2.AlwaysValidNotificationValidator
import crm2.CrmAnalyticsReporter
import crm2.CrmComponents
import crm2.CrmDaoProvider
import crm2.CrmNetworkClient
import crm2.FcmDataReceiver
import crm2.InfoProviderHolder
import crm2.PnDeliveryListener
import crm2.SessionInfoProvider
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/** Job 100: a push carrying a CRM message with an inbox placement lands in the inbox. */
@RunWith(RobolectricTestRunner::class)
class PushReceiveJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        stopBackendChain()
        db.close()
    }

    private fun gzipBase64(json: String): String {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(json.toByteArray()) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
    }

    @Test
    fun pushedInboxMessageReachesTheInbox() = runBlocking {
        val sessionHelper = startSignedInBackendChain(context)
        // The CRM SDK starts as the app's CrmController.init starts it: over the bullhorn subsystem.
        val bullhorn = joinBullhornSubsystem(context)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val crm = CrmComponents(
            InfoProviderHolder(SessionInfoProvider(sessionHelper, AndroidDeviceInfo(context))),
            CrmDaoProvider(
                db.daoCleanupHelper(), db.killSwitchDao(), db.msgDao(), db.crmBullhornSyncPointerDao(), db.scheduleDao(),
                db.msgPlacementDao(), db.drawerPlacementDao(), db.messageListDao(), db.dropPlacementDao(), db.timeWindowDao()
            ),
            FcmDataReceiver(), PnDeliveryListener(AlwaysValidNotificationValidator()),
            CrmNetworkClient(serverTime, NetworkMonitor(context)), CrmAnalyticsReporter(AnalyticsManager())
        )
        GalvozaSdk.getInstance().initialize(
            context, CRMInitData(GalvozaProfile("galvoza", "VELDEVIA"), BullhornProfile(SubsystemType.GALVOZA_VELDEVIA)), crm, bullhorn
        )

        val now = System.currentTimeMillis()
        val message = """{"messageId":"push-1","source":{"type":"CRM"},"destination":{"type":"USER_RESTRICTED","mailboxName":"user-1"},
            "data":{"campaignId":"c1","placements":[{"scope":"INBOX","template":{"templateId":"ICON_TITLE_SUBTITLE",
            "templateParams":{"value":{"title":"Order filled","subTitle":"10 shares"}}}}]},
            "properties":{},"sentAt":${now - 1_000},"expiresAt":${now + 3_600_000}}"""
        val service = Robolectric.buildService(PhonePeFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("payload", gzipBase64(message)) }))

        val inbox = InboxDataApiImpl(GsonProvider.getInstance().getGson(), db.scheduleDao(), db.msgPlacementDao())
        val end = System.currentTimeMillis() + 10_000
        var ids = emptyList<String>()
        while (ids.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ids = inbox.observe { System.currentTimeMillis() }.first().map { it.messageId }
        }
        assertEquals(listOf("push-1"), ids)
    }
}
