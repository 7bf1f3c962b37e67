/*
 * Runs startup work in stages. First it starts the Bolt lifecycle observer on the main dispatcher.
 * Then it launches server-time sync, notifications, Chimera and calendar setup as child coroutines
 * and waits for them. Only for SECOND_FACTOR does it then launch a second pair of steps. Each
 * dependency is fetched through its Provider only when its step runs.
 */
package app.startup

import app.auth.AuthFactor
import app.callback.ToggleCallback
import app.di.ConfigComponentFactory
import app.notification.NotificationInitializer
import bolt3.SystemSubscriptionManager
import calendar.CalendarAppInitializer
import com.valdano.veldevia.boltwrapper.BoltLifecycleObserver
import app.network.calls.RequestExecutor
import javax.inject.Provider
import server.time.ServerTimeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Handles application startup initialization.
 */
class AppInitializer(
    private val serverTime: Provider<ServerTimeProvider>,
    private val notificationInitializer: Provider<NotificationInitializer>,
    private val boltLifecycleObserver: Provider<BoltLifecycleObserver>,
    private val chimeraAppInitializer: Provider<ConfigComponentFactory>,
    private val calendarAppInitializer: Provider<CalendarAppInitializer>,
    private val systemInstructionHandler: Provider<SystemSubscriptionManager>,
    private val transactionManager: Provider<ToggleCallback>,
) : RequestExecutor {
    
    /**
     * The stages are strictly ordered because each withContext returns only after every coroutine
     * launched in its block finishes, so the second-factor steps never start before the four
     * general ones are done. A failure in any child cancels its siblings and is rethrown from
     * execute, skipping any later stage.
     */
    override suspend fun execute(authFactor: AuthFactor) {
        // Bolt is set up on the main thread before the other initializers start
        withContext(Dispatchers.Main) {
            initBoltLifecycle()
        }

        // Launch the remaining initializers concurrently and wait for all of them
        withContext(coroutineContext) {
            // initServerTime, initChimera and initCalendarApp do not suspend, so each runs to
            // completion once started; whether the four overlap depends on the dispatcher in the
            // caller's context.
            launch { initServerTime() }
            launch { initNotifications() }
            launch { initChimera() }
            launch { initCalendarApp() }
        }
        
        // Any other factor returns right after the first batch, leaving the subscription manager
        // and toggle callback untouched.
        if (authFactor == AuthFactor.SECOND_FACTOR) {
            withContext(coroutineContext) {
                launch { refreshSystemInstructions() }
                launch { resetTransactions() }
            }

        }
    }

    private suspend fun initBoltLifecycle() {
        withContext(Dispatchers.Main) {
            boltLifecycleObserver.get().start()
        }
    }

    private fun initServerTime() {
        serverTime.get().startSync()
    }
    
    private suspend fun initNotifications() {
        this.notificationInitializer.get().observe()
    }

    private fun initChimera() {
        chimeraAppInitializer.get().initialize()
    }

    private fun initCalendarApp() {
        calendarAppInitializer.get().initialize()
    }

    private fun refreshSystemInstructions() {
        systemInstructionHandler.get().start()
    }

    private fun resetTransactions() {
        // Both arguments are passed as false.
        transactionManager.get().onEnabledChanged(false, false)
    }
}
