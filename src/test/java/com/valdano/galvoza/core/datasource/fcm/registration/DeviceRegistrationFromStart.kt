package com.valdano.galvoza.core.datasource.fcm.registration

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.datasource.fcm.PhonePeFirebaseMessagingService
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import example.SoftwareKeyStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Device registration for push from the program's start: once the manifest's Application has started the CRM SDK, a new
 * push token that Firebase hands to the manifest's messaging service is registered with the device
 * service (no user signed in: the unverified registration) and kept. Named *FromStart: it runs in
 * a JVM of its own, as the start leaves process-wide state behind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class DeviceRegistrationFromStart : StartsOnBackend() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun newPushTokenIsRegisteredAndKept() = runBlocking {
        SoftwareKeyStore.install()
        val service = Robolectric.buildService(PhonePeFirebaseMessagingService::class.java).create().get()

        service.onNewToken("push-token-1")

        // The token is kept only once the device service accepted it.
        val preferences = CrmNotificationPreferences.getOrCreate(app).preferences
        val kept = withTimeoutOrNull(20_000) {
            while (preferences.getFcmToken() != "push-token-1") delay(50)
            preferences.getFcmToken()
        }
        assertEquals("push-token-1", kept)
    }
}
