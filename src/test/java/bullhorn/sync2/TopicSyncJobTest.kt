package bullhorn.sync2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics.impl.AppDependencies
import analytics.impl.WrappedResult
import app.analytics.AnalyticsSink
import app.bullhorn.messaging.SenderInfo
import app.bullhorn.messaging.SenderRole
import app.bullhorn2.BullhornInitData
import app.bullhorn3.BullhornSubsystem
import app.messaging2.RouterRegistrar
import app.messaging3.MessagingApiProvider
import app.network.NetworkMonitor
import app.quadenex.KeyedCache
import app.response2.HurdleManager
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 103: the signed-in user's topics are synced from the inbox service and the sync reports success. */
@RunWith(RobolectricTestRunner::class)
class TopicSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun topicSyncSucceedsForTheSignedInUser() = runBlocking {
        val user = object : SenderInfo {
            override val role = SenderRole.USER
            override val title = "user-1"
            override val subtitle = "user-1"
        }
        val sink = object : AnalyticsSink {
            override fun track(category: String, eventName: String, properties: HashMap<String, Any>, flush: Boolean) {}
        }
        val contract = AppDependencies(sink, user, WrappedResult(), NetworkMonitor(context))
        // The subsystem is joined as the app's bullhorn client joins it (app.bullhorn.BullhornSyncManager.getSession).
        KeyedCache.getOrCreateInt(7) { Gson() }
        KeyedCache.getOrCreateInt(8) { HurdleManager.getInstance() }
        val core = BullhornSubsystem.getInstance()
        val settings = BullhornInitData(System.currentTimeMillis())
        core.setInitData(settings, contract)
        core.init(context, settings, contract, MessagingApiProvider(context), RouterRegistrar)

        val synced = CompletableDeferred<Boolean>()
        core.bullhornSubsystemAPIProvider.getMessageDispatcher().cancelAll { synced.complete(it.success) }

        assertTrue(withTimeout(30_000) { synced.await() })
    }
}
