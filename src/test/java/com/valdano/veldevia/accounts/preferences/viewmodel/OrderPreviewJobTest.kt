package com.valdano.veldevia.accounts.preferences.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import anchors.AnchorRegistry
import anchors.AnchorType
import app.callbacks.AnchorCallbackRouter
import app.constraint.StringConstraint
import app.validation.RequestValidator
import app.vault.write.ChimeraNodeCreator
import app.vault.write.ChimeraWriteHandler
import app.vault.write.ChimeraWriteRepository
import com.valdano.configmanager.ChimeraConfigLoader
import com.valdano.configmanager.ConfigRepository
import com.valdano.configmanager.ConfigTaskExecutor
import com.valdano.configmanager.ConfigTaskRunner
import com.valdano.configmanager.ResponseTransformer
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.InMemoryChimeraKeyValueDao
import network.adapters.GsonProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import orders.config.OrdersConfigRepository
import app.config5.ConfigKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 57: turning the order review off writes the preference to the server through the config
 * write chain, and only then stores it locally, where the screen's flag follows it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPreviewJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val dao = InMemoryChimeraKeyValueDao()
    private val table = dao.table

    @After
    fun stop() = stopBackendChain()

    @Test
    fun turningTheReviewOffIsStoredAfterTheServerWrite() {
        val sessionHelper = startSignedInBackendChain(context)
        // As in the app, every config key has its processor (the write's reload hands each key to it).
        ConfigKeys.configKeys.forEach { configKey ->
            AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = configKey },
                RequestValidator { _, _, _, _ -> true })
        }
        val gson = GsonProvider.getGson()
        val repository = ConfigRepository(ResponseTransformer(context, gson, AnchorCallbackRouter()), dao, sessionHelper, context,
            ChimeraConfigLoader(gson, context, dao))
        val writer = ChimeraWriteHandler(ChimeraNodeCreator(), ChimeraWriteRepository(context),
            ChimeraWriteProcessorImpl(ConfigTaskExecutor(ConfigTaskRunner(repository))))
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
        val deadline = System.currentTimeMillis() + 20_000
        while (!table.keys.containsAll(ConfigKeys.configKeys) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(table.keys.containsAll(ConfigKeys.configKeys))
    }
}
