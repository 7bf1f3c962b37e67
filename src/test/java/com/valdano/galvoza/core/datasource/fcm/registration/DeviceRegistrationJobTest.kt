package com.valdano.galvoza.core.datasource.fcm.registration

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.crm.profile.GalvozaProfile
import app.network.NetworkMonitor
import app.notify.AnalyticsContract
import app.notify.CrmInfoProvider
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import crm2.CrmNetworkClient
import kotlinx.coroutines.runBlocking
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/** Job 101: the push token is registered with the device service and kept once it succeeded. */
@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<auth.SessionData>(false)
        })
        GalvozaRegistry.galvozaProfile = GalvozaProfile("notifications", "STOCKS")
    }

    @After
    fun stop() = stopBackendChain()

    private val guest = object : CrmInfoProvider.BasicInfoContract {
        override val isUserVerified = false
        override fun isCurrentUser(userIdentifier: String) = false
        override fun isDebugBuild() = true
        override fun getUserToken() = ""
        override fun isFirstFactorPending() = true
    }

    private val device = object : CrmInfoProvider.SessionInfoContract {
        override fun getDeviceId() = "device-1"
        override fun getManufacturer() = "Maker"
        override fun getModel() = "Phone"
        override fun getOsVersion() = "14"
        override fun getSdkVersion() = "34"
    }

    @Test
    fun tokenIsRegisteredAndStored() = runBlocking {
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val network = CrmNetworkClient(
            ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset),
            NetworkMonitor(context)
        )
        val analytics = object : AnalyticsContract {
            override fun sendEvent(category: String, event: String, map: HashMap<String, Any?>?, flag: Boolean) {
                events.add("$category $event")
            }
        }
        val preferences = CrmNotificationPreferences.getOrCreate(context)
        val helper = FcmRegistrationHelper(context, preferences, analytics, network, FCMRepository(context, guest, network, device))

        helper.forceRegisterFCM("push-token-1")

        assertEquals(listOf("GCM_REGISTRATION initiated", "GCM_REGISTRATION success"), events)
        assertEquals("push-token-1", preferences.preferences.getFcmToken())
    }
}
