package com.valdano.veldevia.deeplink.resolver

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 110-111: the deep-link resolver screen's view model turns a short link's code into the full
 * address the backend stand-in keeps for it.
 */
@RunWith(RobolectricTestRunner::class)
class ShortUrlJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun shortCodeResolvesToItsFullUrl() {
        val session = startSignedInBackendChain(context)
        val viewModel = DeeplinkResolverViewModel(session, ShortUrlRepository(context))
        viewModel.resolve("eltr")
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.result.value != null) break
            Thread.sleep(50)
        }
        assertEquals("https://trading.example/stocks/ELTR-NSE", viewModel.result.value?.fullUrl)
    }
}
