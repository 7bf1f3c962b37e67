/*
 * Fans each visited hurdle and each response out to every registered HurdleCallback. Adding a
 * callback registers this coordinator with the hurdle manager, and removing the last one
 * unregisters it. Incoming responses are recorded in shared state, then the manager is started in
 * the background. A submitted answer reaches the manager only when its instance id matches the
 * manager's current one; otherwise the recorded response is replayed as failed.
 */
package hurdle.workflow

import app.hurdle4.HurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle2.HurdleNavigation
import app.visitor.HurdleVisitor
import app.sync7.ToggleProcessor
import app.thread.TaskExecutor
import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpHurdle
import auth.hurdle.PpiOtpV3Hurdle
import app.hurdle6.HurdleCoordinator as HurdleManager
import kotlinx.coroutines.launch

abstract class HurdleCoordinator(
    private val hurdleManager: HurdleManager
) : Workflow, ToggleProcessor, HurdleVisitor {


    /**
     * Because this is a set, adding a duplicate keeps one entry and a single removal drops it.
     */
    abstract val callbacks: MutableSet<HurdleCallback>

    /**
     * Every visit method forwards to all callbacks; with none registered it does nothing.
     */
    override fun visitPpiOtpV3(otpHurdle: PpiOtpV3Hurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(otpHurdle)
        }
    }

    override fun visitEmailOtp(emailOtpHurdle: EmailOtpHurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(emailOtpHurdle)
        }
    }

    override suspend fun process(response: InstanceResponse, error: Boolean) {
        for (callback in callbacks) {
            callback.handleHurdleResponse(response, error)
        }
    }

    override fun visitOtpV3(otpV3Hurdle: OtpV3Hurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(otpV3Hurdle)
        }
    }

    override fun addCallback(callback: HurdleCallback) {
        callbacks.add(callback)
        // Registration repeats on every add, even for a duplicate callback.
        hurdleManager.registerCallbacks(this, this)
    }

    override suspend fun processWorkflow(hurdleInfo: HurdleInfo, hurdleContext: HurdleNavigation?) {
        withMatchingState(hurdleInfo.instanceId) { matchesState ->
            if (matchesState) {
                hurdleManager.submitHurdleAnswer(hurdleInfo, hurdleContext)
            } else {
                checkPending()
            }
        }
    }

    override fun removeCallback(callback: HurdleCallback) {
        callbacks.remove(callback)
        // The manager keeps this coordinator while any callback remains.
        if (callbacks.isEmpty()) {
            hurdleManager.unregisterCallbacks(this, this)
        }
    }

    override fun visitBiometric(biometricHurdle: BiometricHurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(biometricHurdle)
        }
    }

    override fun visitPin(pinHurdle: PinHurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(pinHurdle)
        }
    }

    override fun visitPpiOtp(ppiOtpHurdle: PpiOtpHurdle) {
        for (callback in callbacks) {
            callback.sendHurdleEvent(ppiOtpHurdle)
        }
    }

    open suspend fun checkCompletion() {
        this.hurdleManager.handleCurrentState()
    }

    companion object {
        // Shared by all coordinators: stepCount paired with the last hurdle response
        private var currentState: Pair<*, *> = 3 to null
    }

    open fun onHurdleResponse(hurdleResponse: InstanceResponse) {
        // Recorded before launching so checkPending can replay this response.
        currentState = stepCount to hurdleResponse
        // Not awaited: this returns before start runs on the heavy-task scope.
        TaskExecutor.heavyTaskScope.launch {
            hurdleManager.start(hurdleResponse)
        }
    }


    private suspend fun checkPending() {
        currentState.run {
            // This is null until a response is recorded, so nothing is replayed; otherwise a copy
            // with errorCode FAILED reaches every callback with error false.
            val response = this.second as InstanceResponse?
            response?.let { process(it.copy(errorCode = "FAILED"), false) }
        }
    }

    private suspend fun withMatchingState(
        instanceId: String,
        block: suspend (matchesState: Boolean) -> Unit
    ) {
        // A null manager state gives null, which never equals instanceId, so the block gets false.
        block(instanceId == hurdleManager.currentState?.first)
    }


}
