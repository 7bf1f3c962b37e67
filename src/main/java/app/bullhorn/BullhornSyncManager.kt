/*
 * Connects the app to the Galvoza SDK and the Bullhorn subsystem. start reports app launch to the
 * SDK, send turns login changes into topic sync handler calls, and getSession initializes the
 * subsystem on first use before returning it. setListener goes through getSession, so registering
 * a listener can itself start initialization.
 */
package app.bullhorn

import android.content.Context
import app.bullhorn.messaging.MessagingComponent
import app.bullhorn2.BullhornInitData
import app.bullhorn3.BullhornSubsystem
import app.quadenex.KeyedCache
import app.logging.MessageLogger
import app.messaging2.RouterRegistrar
import app.messaging3.MessagingApiProvider
import app.response2.HurdleManager
import app.thread.TaskExecutor
import com.google.gson.Gson
import com.valdano.galvoza.api.AppLifecycleEvent
import com.valdano.galvoza.api.UserLoginState
import com.valdano.galvoza.api.GalvozaSdk
import config.TopicSyncHandler
import kotlinx.coroutines.launch
import server.time.ServerTimeProvider

class BullhornSyncManager(
    private val context: Context,
    private val gson: Gson,
    private val crmCore: GalvozaSdk,
    private val serverTime: ServerTimeProvider,
    private val bullhornCore: BullhornSubsystem,
    private val bullhornContract: MessagingComponent,
    private val bullhornLoginStateManager: TopicSyncHandler
) : GalvozaClient {

    override fun start() {
        MessageLogger.logMessage { "Bullhorn syncMessages()" }
        // Launched rather than awaited, so start returns before the SDK has handled APP_STARTED.
        TaskExecutor.ioScope.launch {
            crmCore.handleAppState(context, AppLifecycleEvent.APP_STARTED)
        }
    }

    override suspend fun send(state: UserLoginState) {
        // Any other login state is ignored.
        when (state) {
            UserLoginState.LOGIN -> bullhornLoginStateManager.onUserLoggedIn(
                context,
                bullhornContract.info.title
            )

            UserLoginState.LOGOUT -> bullhornLoginStateManager.onUserLoggedOut(context)
            UserLoginState.SWAPPED -> bullhornLoginStateManager.onUserSwapped(context, "")
            else -> Unit
        }
    }

    override fun getSession(): BullhornSubsystem {
        // Init runs only while the initialized flag reads false, and later calls return the same
        // instance.
        if (!bullhornCore.initialized.get()) {
            // Register lazy providers for the Gson instance (7) and the shared config (8)
            KeyedCache.getOrCreateInt(7) { gson }
            KeyedCache.getOrCreateInt(8) { getSharedConfig() }
            // The server time is read once here, so setInitData and init both receive the same
            // settings object and timestamp.
            val settings = createSyncSettings()
            bullhornCore.setInitData(settings, bullhornContract)
            bullhornCore.init(
                context,
                settings,
                bullhornContract,
                MessagingApiProvider(context),
                RouterRegistrar
            )
            MessageLogger.logMessage { "Bullhorn init()" }
        }

        return bullhornCore
    }

    override fun setListener(
        block: (Any?) -> Any?
    ) {
        MessageLogger.logMessage { "Bullhorn syncTopics() ${requireCore()}" }
        // Each callback's success value is logged and then passed to block.
        requireCore().bullhornSubsystemAPIProvider.getMessageDispatcher().cancelAll { data ->
            MessageLogger.logMessage { "SyncTopic sync ${data.success}" }
            block(data.success)
        }
    }

    private fun requireCore(): BullhornSubsystem = getSession()

    private fun getSharedConfig(): HurdleManager = HurdleManager.getInstance()

    private fun createSyncSettings(): BullhornInitData = BullhornInitData(
        serverTime.getServerTimeSync()
    )

}
