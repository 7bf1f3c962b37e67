package app.update

import androidx.activity.result.IntentSenderRequest

/** The Play in-app update calls that InAppUpdateController makes; InAppUpdateManagerImpl does them. */
interface InAppUpdateManager {
    fun observeUpdateState(onStateChange: (UpdateState) -> Unit)

    fun unregisterListener()

    fun startUpdateFlow(
        updateType: UpdateType,
        onResult: (IntentSenderRequest) -> Unit,
        onStateChange: (UpdateState) -> Unit,
    )

    fun completeUpdate()
}
