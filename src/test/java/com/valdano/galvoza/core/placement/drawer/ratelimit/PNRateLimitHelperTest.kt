package com.valdano.galvoza.core.placement.drawer.ratelimit

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.bullhorn.messaging.DeliveryMode
import app.bullhorn.messaging.MessagePublisher
import app.notify.CrmNotificationsConfig
import app.notify.NetworkClient
import com.google.gson.Gson
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornDataDownloader
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.datasource.config.QuietHoursConfig.BullhornSubsystemPointers
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import results.ApiResult
import vellania.GalvozaRepository

@RunWith(RobolectricTestRunner::class)
class PNRateLimitHelperTest {
    private var now = Calendar.getInstance().apply { set(2026, 0, 5, 10, 0, 0) }.timeInMillis
    private val clock = object : NetworkClient {
        override fun getTimeoutMillis() = now
        override suspend fun send(context: Context, method: NetworkClient.HttpMethod, url: String, body: Any?, requireAuth: Boolean, shouldRetry: Boolean) = null
        override fun isSupported(context: Context) = true
    }
    private val prefs = CrmNotificationPreferences.getOrCreate(ApplicationProvider.getApplicationContext()).preferences
    private val helper = PNRateLimitHelper(CrmNotificationPreferences.getOrCreate(ApplicationProvider.getApplicationContext()), clock)

    @Before
    fun resetCounters() = runBlocking {
        // The preferences object is a process-wide singleton, so each test starts from zero.
        prefs.putDailyRateLimitedNotifPostedCount(0)
        prefs.putLastRateLimitedNotifPostedMillis(0)
    }

    @Test
    fun onlyInformationalAndPromotionalPostsStartTheCoolOffWindowAndCountTowardTheDailyLimit() = runBlocking {
        prefs.putCoolOffWindowInMins(30)
        prefs.putDailyGlobalLimit(2)
        helper.updateNotifPosted("TRANSACTIONAL")
        assertFalse(helper.isCoolOffWindowActive())
        assertEquals(2, helper.getRemainingNotifsForTheDay())

        helper.updateNotifPosted("PROMOTIONAL")
        now += 29 * 60_000L
        assertTrue(helper.isCoolOffWindowActive())
        now += 60_000L
        assertFalse(helper.isCoolOffWindowActive())

        helper.updateNotifPosted("INFORMATIONAL")
        helper.updateNotifPosted("PROMOTIONAL")
        // Three counted posts against a limit of two: the remainder stops at zero.
        assertEquals(0, helper.getRemainingNotifsForTheDay())
    }

    @Test
    fun theDailyCountResetsOnTheNextCalendarDayOnly() = runBlocking {
        prefs.putDailyGlobalLimit(5)
        helper.updateNotifPosted("PROMOTIONAL")
        helper.updateNotifPosted("PROMOTIONAL")
        now += 60 * 60_000L
        helper.checkAndUpdateIfNewDay()
        assertEquals(3, helper.getRemainingNotifsForTheDay())

        now += 24 * 60 * 60_000L
        helper.checkAndUpdateIfNewDay()
        assertEquals(5, helper.getRemainingNotifsForTheDay())
    }

    @Test
    fun aParsedConfigWithNestedSettingsSurvivesSerialization() {
        val json = """{"an_crmLocalWriteTenants":{"offers":{"name":"offers","supportedPlacements":["DRAWER"]}},""" +
            """"dailyGlobalLimit":{"enabled":true,"value":2},"coolOffWindow":{"enabled":true,"valueInMins":30},""" +
            """"sleepingWindow":{"start":1,"end":2}}"""
        val config = Gson().fromJson(json, CrmNotificationsConfig::class.java)
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(config) } }.toByteArray()
        assertEquals(config, ObjectInputStream(bytes.inputStream()).readObject())
    }

    @Test
    fun aMessageDownloadThatGetsNoResponseKeepsTheStoredSyncPointers() = runBlocking {
        prefs.putBullhornSubsystemPointers(BullhornSubsystemPointers("3###m3", "9###m9"))
        GalvozaRegistry.bullhornSubsystemType = SubsystemType.GALVOZA
        // Every request of this publisher fails without a response.
        val noResponse = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessagePublisher::class.java)) { _, _, args ->
            (args.last() as (ApiResult?) -> Unit)(null)
        } as MessagePublisher
        val context = ApplicationProvider.getApplicationContext<Context>()
        CRMBullhornDataDownloader(context, CrmNotificationPreferences.getOrCreate(context)).apply {
            gson = Gson()
            messageProviderApiContract = noResponse
        }.fetchSummary(GalvozaRepository.Direction.FORWARD, DeliveryMode.BACKED_BY_NETWORK_BLOCKING, null)
        val kept = prefs.getBullhornSubsystemPointers()
        assertEquals(listOf("3###m3", "9###m9"), listOf(kept.oldestPointer, kept.latestPointer))
    }
}
