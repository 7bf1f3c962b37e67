/*
 * Sets up the CRM core once, then forwards app lifecycle events, Bolt messages and login changes
 * to it. init builds the setup data from fixed channel and subsystem profiles and hands over the
 * client's session. It then reports APP_CREATED and starts the login collectors and the Bolt
 * listener. Every path to the core goes through getOrInitCore, so an event that arrives before
 * init triggers it. Login changes reach the client before the core.
 */
package crm

import android.content.Context
import app.bullhorn.GalvozaClient
import app.crm.profile.BullhornProfile
import app.crm.profile.CRMInitData
import app.crm.profile.GalvozaProfile
import app.logging.MessageLogger
import app.notify.CrmDependencies
import session.SessionHelper
import app.thread.TaskExecutor
import bolt2.BoltListener
import bolt2.BoltSubscriptionManager
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.galvoza.api.AppLifecycleEvent
import com.valdano.galvoza.api.UserLoginState
import com.valdano.galvoza.api.GalvozaSdk
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CrmController(
    private val context: Context,
    private val crmCore: GalvozaSdk,
    private val crmContract: CrmDependencies,
    private val sessionHelper: SessionHelper,
    private val crmBoltDispatcher: BoltSubscriptionManager,
    private val bullhornContract: GalvozaClient
) : IxsaVo, BoltListener {
    /**
     * Set only after crmCore.initialize returns, so a failing initialize leaves it false and the
     * next call retries.
     */
    private val initialized = AtomicBoolean(false)
    override fun onBoltDataReceived(crmData: String, source: String) {
        MessageLogger.logMessage { "onBoltDataReceived $source: $crmData" }
        // The work runs on the IO scope, so this returns before the core has processed the data.
        TaskExecutor.ioScope.launch {
            getOrInitCore().processRawData(crmData, source)
        }
    }

    @Synchronized
    override fun init() {
        if (initialized.get()) return
        val data = CRMInitData(createChannelInfo(), createSubsystem())
        val bs = bullhornContract.getSession()
        crmCore.initialize(context, data, crmContract, bs)
        // Set before APP_CREATED is dispatched, so the launched handler finds the core ready and
        // does not run init again.
        initialized.set(true)
        onAppStateChanged(AppLifecycleEvent.APP_CREATED)
        startUp()
        MessageLogger.logMessage { "CRM init()" }
    }

    fun onAppStateChanged(appStateType: AppLifecycleEvent) {
        MessageLogger.logMessage { "onAppStateChanged ${appStateType.name}" }
        TaskExecutor.ioScope.launch {
            getOrInitCore().handleAppState(context, appStateType)
        }
    }

    private fun createSubsystem(): BullhornProfile {
        return BullhornProfile(SubsystemType.GALVOZA_VELDEVIA)
    }

    // Initializes the core on first use if init() has not run yet.
    @Synchronized
    private fun getOrInitCore(): GalvozaSdk {
        if (!initialized.get()) {
            init()
        }
        return crmCore
    }

    private fun createChannelInfo(): GalvozaProfile {
        return GalvozaProfile("galvoza", "VELDEVIA")
    }

    private fun startUp() {
        launchCollectors()
        registerBoltListener()
    }

    private fun registerBoltListener() {
        crmBoltDispatcher.observeUserSessions()
        crmBoltDispatcher.addListener(this)
    }

    private fun launchCollectors() {
        // collectLatest cancels a sync that is still suspended when a newer login state arrives.
        TaskExecutor.heavyTaskScope.launch {
            // A login state of 1 means the user is logged in.
            sessionHelper.observeLoginState().collectLatest {
                // Any value other than 1 counts as logout.
                if (it == 1) {
                    syncUserState(UserLoginState.LOGIN)
                } else {
                    syncUserState(UserLoginState.LOGOUT)
                }
            }
        }
        TaskExecutor.heavyTaskScope.launch {
            sessionHelper.onSessionSwapped {
                syncUserState(UserLoginState.SWAPPED)
            }
        }
    }

    private suspend fun syncUserState(userLoginState: UserLoginState) {
        MessageLogger.logMessage { "onUserStateChanged ${userLoginState.name}" }
        // The client is told first; the core is then reached through getOrInitCore.
        bullhornContract.send(userLoginState)
        getOrInitCore().handleUserLoginState(context, userLoginState)
    }
}
