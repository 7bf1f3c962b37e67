package bullhorn.sync2

import android.content.Context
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

/**
 * Test helper: joins the bullhorn subsystem for user "user-1" as the app's bullhorn client joins it
 * (app.bullhorn.BullhornSyncManager.getSession), over the request chain the caller started.
 */
suspend fun joinBullhornSubsystem(context: Context): BullhornSubsystem {
    val user = object : SenderInfo {
        override val role = SenderRole.USER
        override val title = "user-1"
        override val subtitle = "user-1"
    }
    val sink = object : AnalyticsSink {
        override fun track(category: String, eventName: String, properties: HashMap<String, Any>, flush: Boolean) {}
    }
    val contract = AppDependencies(sink, user, WrappedResult(), NetworkMonitor(context))
    KeyedCache.getOrCreateInt(7) { Gson() }
    KeyedCache.getOrCreateInt(8) { HurdleManager.getInstance() }
    val core = BullhornSubsystem.getInstance()
    val settings = BullhornInitData(System.currentTimeMillis())
    core.setInitData(settings, contract)
    core.init(context, settings, contract, MessagingApiProvider(context), RouterRegistrar)
    return core
}
