/*
 * Decides when to show the in-app update prompt and reports update progress through updateFlow and
 * messageFlow. At creation, unless the device is in power-save mode, it first loads the last
 * prompted version and the "later" count from SessionStore. Only then does it register a listener
 * whose Failed state decides between prompting and hiding. onLaterClicked hides the prompt,
 * updates the per-version dismissal count and writes it back. requestUpdate starts the update flow
 * and maps its state changes through handleUpdateStatus. Cancelling, hiding, showing a message and
 * clearing all unregister the listener.
 */
package com.valdano.veldevia.app.update.inApp.promt.viewmodel

import android.content.Context
import android.os.PowerManager
import androidx.activity.result.IntentSenderRequest
import app.crashlytics.CrashReporter
import app.session2.SessionStore
import app.ui.util.empty
import app.update.InAppUpdateManager
import app.update.UpdateState
import app.update.UpdateType
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import messages.MessageKey
import promptstate.UpdatePromptState

class UpdatePromptViewModel(
    private val crashlytics: CrashReporter,
    private val inAppUpdateManager: InAppUpdateManager,
    private val coreConfig: SessionStore,
    private val context: Context,
) : BaseViewModel() {

    private var updateState = MutableStateFlow(UpdatePromptState.INIT)
    val updateFlow: StateFlow<UpdatePromptState> = updateState.asStateFlow()

    /**
     * Holds a one-off user message; clearMessage resets it to empty once it has been shown.
     */
    private var messageState = MutableStateFlow("")
    val messageFlow: StateFlow<String> = messageState.asStateFlow()

    /**
     * Reading this or laterCounter before loadPromptState assigns them throws, which is why init
     * joins the load before registering the listener.
     */
    private var lastUpdatePromptVersion by Delegates.notNull<Int>()
    private var laterCounter by Delegates.notNull<Int>()
    /**
     * -1 means no available version has been reported by the listener yet.
     */
    private var currentVersion = -1

    companion object {}

    /**
     * In power-save mode nothing is loaded and no listener is registered, so the state stays INIT.
     * The listener reads the stored counts, so it is registered once they are loaded.
     */
    init {
        if (isNotPowerSaving()) {
            viewModelScope.launch {
                loadPromptState().join()
                startUpdateListening()
            }
        }
    }

    private fun startUpdateListening() {
        registerUpdateListener()
    }

    private fun registerUpdateListener() {
        inAppUpdateManager.observeUpdateState { updateType ->
            when (updateType) {
                is UpdateState.Failed -> {
                    // For example, with a stored version of 120 and a count of 1, a Failed state
                    // reporting 120 hides the prompt and stops listening. A state reporting 121
                    // shows the prompt instead.
                    currentVersion = updateType.availableVersionCode
                    if (currentVersion == lastUpdatePromptVersion && laterCounter >= 1) {
                        updateState.value = UpdatePromptState.HIDDEN
                        stopUpdateListener()
                    } else {
                        updateState.value = UpdatePromptState.UPDATE_PROMPT
                    }
                }

                UpdateState.Cancelled -> {
                    updateState.value = UpdatePromptState.HIDDEN
                }

                UpdateState.StartUpdate -> {
                    updateState.value = UpdatePromptState.UPDATE_APPROVED
                }

                else -> Unit
            }
        }
    }

    private fun stopUpdateListener() {
        inAppUpdateManager.unregisterListener()
    }

    /**
     * If the prompt for version 120 was already dismissed once, the count goes to 2. For a newly
     * seen 121, the version becomes 121 and the count resets to 1.
     */
    fun onLaterClicked() {
        updateState.value = UpdatePromptState.HIDDEN
        stopUpdateListener()
        // Count repeated dismissals of the same version, restart the count for a new one
        if (lastUpdatePromptVersion == currentVersion && currentVersion != -1)
            laterCounter += 1
        else {
            lastUpdatePromptVersion = currentVersion
            laterCounter = 1
        }
        syncPromptCounts()
    }

    /**
     * Returns the Job so init can wait for it. Missing stored values default to -1 and 0, which
     * never suppresses the prompt.
     */
    private fun loadPromptState() = viewModelScope.launch {
        lastUpdatePromptVersion = coreConfig.readUpdateLast() ?: -1
        laterCounter = coreConfig.readUpdateLaterCount() ?: 0
    }

    /**
     * Any failure is recorded and treated as not power saving, so the prompt logic still runs.
     */
    private fun isPowerSaveMode(): Boolean {
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isPowerSaveMode
        } catch (ex: Exception) {
            crashlytics.recordException(ex)
            false
        }
    }


    /**
     * The writes run in a coroutine that callers do not wait for.
     */
    private fun syncPromptCounts() = viewModelScope.launch {
        coreConfig.writeUpdateLast(lastUpdatePromptVersion)
        coreConfig.writeUpdateLaterCount(laterCounter)
    }

    /**
     * Handles states from the flow started by requestUpdate. Here StartUpdate means DOWNLOADING,
     * while the listener maps it to UPDATE_APPROVED.
     */
    private fun handleUpdateStatus(status: UpdateState) {
        when (status) {
            UpdateState.Error -> {
                showInstallMessage()
            }

            UpdateState.InstallApp -> {
                updateState.value = UpdatePromptState.DOWNLOADED
            }

            UpdateState.StartUpdate -> {
                updateState.value = UpdatePromptState.DOWNLOADING
            }

            UpdateState.Installed -> {
                showFailureMessage()
            }

            UpdateState.NotAvailable -> {
                updateState.value = UpdatePromptState.HIDDEN
            }

            UpdateState.Unknown -> {
                updateState.value = UpdatePromptState.HIDDEN
            }

            else -> Unit
        }
    }

    private fun isNotPowerSaving(): Boolean {
        return !isPowerSaveMode()
    }

    /**
     * onRequest receives the IntentSenderRequest that the caller must launch to continue the
     * update.
     */
    fun requestUpdate(updateType: UpdateType, onRequest: (IntentSenderRequest) -> Unit) {
        inAppUpdateManager.startUpdateFlow(
            updateType = updateType,
            onResult = onRequest,
            onStateChange = {
                handleUpdateStatus(it)
            })
    }

    fun clearMessage() {
        messageState.value = String.empty()
    }

    /**
     * Unregisters the listener so it does not outlive the view model.
     */
    override fun onCleared() {
        super.onCleared()
        stopUpdateListener()
    }


    fun cancelUpdate() {
        inAppUpdateManager.unregisterListener()
        updateState.value = UpdatePromptState.HIDDEN
    }

    fun markUpdateApproved() {
        updateState.value = UpdatePromptState.UPDATE_APPROVED
    }


    /**
     * Sets the message, hides the prompt and stops listening; showFailureMessage does the same
     * with a different message key.
     */
    fun showInstallMessage() {
        messageState.value = resourceProvider.getString(MessageKey.INSTALL_MESSAGE)
        updateState.value = UpdatePromptState.HIDDEN
        stopUpdateListener()
    }

    fun showFailureMessage() {
        messageState.value = resourceProvider.getString(MessageKey.FAILURE_MESSAGE)
        updateState.value = UpdatePromptState.HIDDEN
        stopUpdateListener()
    }
}
