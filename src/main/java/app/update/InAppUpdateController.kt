/*
 * Wraps an InAppUpdateManager and copies every state it reports into one MutableStateFlow that UI
 * code can collect. checkAvailability and startUpdate forward the manager's callbacks into state.
 * completeInstall, resetState, setFailed and clearInstalled set state directly, and unregister
 * removes the manager's install listener.
 */
package app.update

import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.MutableStateFlow

class InAppUpdateController(private val inAppUpdateManager: InAppUpdateManager) {

    val state = MutableStateFlow<UpdateState>(UpdateState.Unknown)

    fun startUpdate(updateType: UpdateType, onResult: (IntentSenderRequest) -> Unit) {
        inAppUpdateManager.startUpdateFlow(updateType, onResult) { state.value = it }
    }

    fun completeInstall() {
        inAppUpdateManager.completeUpdate()
        state.value = UpdateState.Installing
    }

    fun checkAvailability(isAvailable: (Boolean) -> Unit) {
        inAppUpdateManager.observeUpdateState {
            state.value = it
            // isAvailable is true only for UpdateState.Failed, which InAppUpdateManagerImpl
            // reports for UPDATE_AVAILABLE.
            isAvailable(it is UpdateState.Failed)
        }
    }

    fun resetState() {
        state.value = UpdateState.Error
    }

    fun setFailed() {
        state.value = UpdateState.Installed
    }

    fun clearInstalled() {
        if (state.value is UpdateState.Failed) {
            state.value = UpdateState.StartUpdate
        }
        // The checks run in order, so a Failed state becomes StartUpdate and the second check does
        // not change it.
        if (state.value == UpdateState.InstallApp) {
            state.value = UpdateState.Downloading
        }
    }

    fun unregister() {
        inAppUpdateManager.unregisterListener()
    }
}
