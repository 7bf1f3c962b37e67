package network

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import analytics.AnalyticsLogger
import analytics.AnalyticsManager
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.network6.NetworkMonitor
import backend.Backend
import bolt3.BoltClient
import boltnetwork.RequestProcessor
import com.valdano.veldevia.boltwrapper.DispatcherService
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import session.SessionHelper
import ui.testing.composeRuleChain
import java.time.Duration

/**
 * Test rule: the backend chain signed in as the seeded account ([startSignedInBackendChain]), plus the
 * app's live-data socket client and the subscription handlers the screens' view models take.
 */
class LiveChain(private val context: Context) : ExternalResource() {
    lateinit var sessionHelper: SessionHelper
    lateinit var bolt: BoltClient
    lateinit var sessionHandler: BoltSessionHandler
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val viewModels = ViewModelStore()

    override fun before() {
        sessionHelper = startSignedInBackendChain(context)
        bolt = BoltClient(DispatcherService(RequestProcessor(context)), NetworkMonitor(context), AnalyticsLogger(AnalyticsManager()), OkHttpClient())
        sessionHandler = BoltSessionHandler(bolt, scope, NetworkMonitor(context), sessionHelper)
    }

    /**
     * Leaves nothing running for the next test: the view models, the socket and its session work.
     * Then runs what the live prices' state writes (made off the main thread) queued on the main
     * looper: once a Compose test has started Compose's snapshot manager, it posts there once per
     * batch of writes and waits for that post, so a post dropped when Robolectric resets the looper
     * after this test would leave every later Compose test never idle.
     */
    override fun after() {
        viewModels.clear()
        bolt.closeWithCode(app.events.DisconnectReason.USER_DISCONNECT)
        scope.cancel()
        stopBackendChain()
        // A write already in flight when the work stopped may post once more: run the looper a
        // few times, its delayed posts too (Compose's dispatcher also waits for a frame callback).
        repeat(3) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** [viewModel], cleared when the chain stops, as its screen's store would clear it. */
    fun <T : ViewModel> keep(viewModel: T): T = viewModel.also { viewModels.put(it.toString(), it) }

    fun provider() = BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler)

    fun lifecycleHandler() = BoltLifeCycleSubscriptionHandlerV2(provider(), sessionHandler)

    /** The screen holding [observer] comes to the front. */
    fun resume(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
    }
}

/**
 * A Compose test's rules on the [LiveChain]: the chain starts before the screen's activity
 * ([type], see composeRuleChain) and stops after it.
 */
class LiveComposeRules<A : ComponentActivity>(context: Context, type: Class<A>) : TestRule {
    val live = LiveChain(context)
    private val rules = composeRuleChain(type)
    val compose = rules.first

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(live).around(rules.second).apply(base, description)
}

fun liveComposeRules(context: Context) = LiveComposeRules(context, ComponentActivity::class.java)
