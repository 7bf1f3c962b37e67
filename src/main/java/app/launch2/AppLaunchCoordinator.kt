/*
 * Runs the registry's entries by type on one shared IO scope: CancellableCall entries are
 * cancelled and then executed once, RequestExecutor entries run with the current auth factor
 * whenever the login state flow emits 1, and ResponseConverter entries convert on each user-state
 * callback. Calling start launches all three paths.
 */
package app.launch2

import app.auth.AuthFactor
import app.network.calls.CancellableCall
import app.network.calls.RequestExecutor
import app.network.calls.ResponseConverter
import app.userstate.SetProvider
import session.SessionHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class AppLaunchCoordinator(
    private val userSessionHelper: SessionHelper,
    private val stateManagerRegistry: SetProvider
) {

    /**
     * One parent Job links every coroutine launched below, and Dispatchers.IO keeps them off the
     * caller's thread.
     */
    private val parentJobContext: CoroutineContext = Job() + Dispatchers.IO
    private val sharedCoroutineScope: CoroutineScope = CoroutineScope(parentJobContext)

    private fun launchAppLaunchStateManagers() {
        stateManagerRegistry.getEntries().filterIsInstance<CancellableCall>().forEach {
            Logger.log { "AppLaunchStateManager $it" }
            // Cancel runs synchronously here, so it has finished before the execute coroutine is
            // launched.
            it.cancel()
            sharedCoroutineScope.launch {
                it.execute()
            }
        }
    }

    private fun startLoginStateCollection() = sharedCoroutineScope.launch {
        userSessionHelper.loginStateFlow()
            // Only login state 1 triggers the login state managers.
            .filter { it == 1 }
            .collectLatest {
                val authFactor: AuthFactor = userSessionHelper.getAuthFactor()
                stateManagerRegistry.getEntries().filterIsInstance<RequestExecutor>().forEach {
                    Logger.log { "LoginStateManager $it" }
                    // This launch uses the outer collecting coroutine's scope, so a newer emission
                    // can cancel only the unfinished block; executions already started keep
                    // running.
                    launch {
                        it.execute(authFactor)
                    }
                }
            }
    }

    private fun startUserStateCollection() = sharedCoroutineScope.launch {
        userSessionHelper.collectUserStates {
            stateManagerRegistry.getEntries().filterIsInstance<ResponseConverter>().forEach {
                Logger.log { "UserStateManager $it" }
                launch {
                    it.convert()
                }
            }
        }
    }

    /**
     * Each step launches coroutines and returns without waiting for them.
     */
    fun start() {
        launchAppLaunchStateManagers()
        startLoginStateCollection()
        startUserStateCollection()
    }
}
