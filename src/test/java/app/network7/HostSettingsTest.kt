package app.network7

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import network.request.NetworkRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host setting decides the base URL every new request starts from. */
@RunWith(RobolectricTestRunner::class)
class HostSettingsTest {
    @Test
    fun theHostPropertyNamesTheApiBaseUrl() {
        System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:8443")
        try {
            HostConfig.init(HostSettings(ApplicationProvider.getApplicationContext<Application>()))
            assertEquals("https://127.0.0.1:8443", HostConfig.getBaseUrl())
            assertEquals("https://127.0.0.1:8443/apis/meta/v3/login", NetworkRequest().apply { subUrl = "apis/meta/v3/login" }.fullUrl)
        } finally {
            System.clearProperty(HostSettings.HOST_PROPERTY)
        }
    }
}
