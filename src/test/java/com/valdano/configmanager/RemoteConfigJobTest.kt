package com.valdano.configmanager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import anchors.AnchorRegistry
import anchors.AnchorType
import app.callbacks.AnchorCallbackRouter
import app.config5.ChartPreferenceKey
import app.config5.ConfigKeys
import app.constraint.StringConstraint
import app.di3.ChimeraModule
import app.ipc.messages.Priority
import app.network2.ProviderFactory
import app.validation.RequestValidator
import app.vault.write.ChimeraNodeCreator
import app.vault.write.ChimeraWriteHandler
import app.vault.write.ChimeraWriteRepository
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import com.valdano.chimera.united.ChimeraInitializerProvider
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.InMemoryChimeraKeyValueDao
import network.adapters.GsonProvider
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A preference written through the config write chain reloads the app's config keys, and
 * comes back from the remote config evaluation, cached by key, to the key's config processor as JSON.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val dao = InMemoryChimeraKeyValueDao()
    private val table = dao.table

    @After
    fun stop() = stopBackendChain()

    @Test
    fun writtenPreferenceIsEvaluatedCachedAndHandedToItsProcessor() {
        val sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
        val key = ChartPreferenceKey.SHOW_ORDER_REVIEW.value
        val received = HashMap<String, String>()
        // As in the app, every config key has its processor.
        (ConfigKeys.configKeys + key).forEach { configKey ->
            AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = configKey },
                RequestValidator { k, json, _, _ -> received[k] = json; true })
        }
        val gson = GsonProvider.getGson()
        val repository = ConfigRepository(ResponseTransformer(context, gson, AnchorCallbackRouter()), dao, sessionHelper, context,
            ChimeraConfigLoader(gson, context, dao))
        val writer = ChimeraWriteHandler(ChimeraNodeCreator(), ChimeraWriteRepository(context),
            ChimeraWriteProcessorImpl(ConfigTaskExecutor(ConfigTaskRunner(repository))))

        assertTrue(runBlocking { writer.writeBoolean(ChartPreferenceKey.SHOW_ORDER_REVIEW, false) }.success)
        // A stored write reloads the app's config keys in the background.
        val deadline = System.currentTimeMillis() + 20_000
        while (!table.keys.containsAll(ConfigKeys.configKeys) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(table.keys.containsAll(ConfigKeys.configKeys))
        val result = runBlocking(Dispatchers.IO) {
            withContext(Dispatchers.IO) { repository.fetchConfig(ConfigTask.Builder().withKeys(arrayListOf(key)).build()) }
        }
        assertEquals(listOf(key), result.successfulConfigKeys)
        assertEquals("""{"value":false}""", received[key])
        assertTrue(table.containsKey(key))
    }

    @Test
    fun aKeyWhoseDownloadThrewIsDownloadedByTheNextRequest() {
        val sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
        val deps = ChimeraInitializerProvider.getChimeraInitializer(context, dao, runBlocking { sessionHelper.getSessionToken() })
        val module = ChimeraModule(deps)
        val processor = module.createProcessor()
        fun fetch(network: ProviderFactory) = runBlocking {
            processor.execute(arrayListOf("bannersConfig"), deps.gson, context, deps.coreConfig, Priority.PRIORITY_TYPE_NORMAL,
                dao, module.createDiffCalculator(), module.createRegistry(), network)
        }

        // The connection drops during the first download.
        assertThrows(IllegalStateException::class.java) { fetch { throw IllegalStateException("connection reset") } }
        // The next request for the key downloads it instead of waiting on the failed download.
        val next = CompletableFuture.supplyAsync { fetch(deps.networkRequestMaker) }.get(20, TimeUnit.SECONDS)
        assertEquals(listOf("bannersConfig"), next.chimeraKeySuccessResponse.map { it.key })
    }
}
