package com.valdano.veldevia.accounts.preferences.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.InMemoryChimeraKeyValueDao
import network.awaitConfigReload
import network.configWriteChain
import network.adapters.GsonProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import orders.config.OrdersConfigRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Turning the order review off writes the preference to the server through the config
 * write chain, and only then stores it locally, where the screen's flag follows it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPreviewJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val dao = InMemoryChimeraKeyValueDao()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun turningTheReviewOffIsStoredAfterTheServerWrite() {
        val sessionHelper = startSignedInBackendChain(context)
        // As in the app, every config key has its processor (the write's reload hands each key to it).
        val writer = configWriteChain(context, sessionHelper, dao)
        val gson = GsonProvider.getGson()
        val ordersConfig = OrdersConfigRepository(gson, context)
        val viewModel = OrderPreviewViewModel(ordersConfig, writer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.showReviewFlow.value)

        viewModel.submitReviewAsync(false)
        val written = System.currentTimeMillis() + 20_000
        while (viewModel.showReviewFlow.value && System.currentTimeMillis() < written) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(false, viewModel.showReviewFlow.value)
        assertEquals(false, runBlocking { ordersConfig.observeReviewPageSeen().first() })
        assertEquals(null, viewModel.errorFlow.value)
        // The stored write reloads the app's config keys in the background: let it finish before
        // the backend stops, so it does not fail inside a later test.
        assertTrue(awaitConfigReload(dao))
    }
}
