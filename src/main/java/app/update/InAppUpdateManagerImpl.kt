/*
 * Implements InAppUpdateManager on top of the Play Core AppUpdateManager. Each call fetches
 * AppUpdateInfo asynchronously and turns the result into UpdateState values for the caller's
 * callback. A failed fetch is reported as UpdateState.Installed. When an update is available,
 * startUpdateFlow registers one install-state listener, replacing any earlier one, and then starts
 * the Play flow. It passes a starter that wraps the flow's IntentSender in an IntentSenderRequest
 * and hands it back, and the caller must launch it.
 */
package app.update

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import app.crashlytics.CrashReporter
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateManagerImpl(
    private val appUpdateManager: AppUpdateManager,
    private val crashlytics: CrashReporter,
) : InAppUpdateManager {

    companion object

    /**
     * Holds at most one registered listener so that it can be removed later.
     * registerInstallStateListener sets it and unregisterListener clears it.
     */
    private var installListener: InstallStateUpdatedListener? = null

    override fun observeUpdateState(onStateChange: (UpdateState) -> Unit) {
        fetchAppUpdateInfo(
            onSuccess = { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        onStateChange(UpdateState.Failed(appUpdateInfo.availableVersionCode()))
                    }

                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                        onStateChange(UpdateState.NotAvailable)
                    }

                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        onStateChange(UpdateState.StartUpdate)
                    }
                }
            },
            onFailure = {
                onStateChange(UpdateState.Installed)
            },
        )
    }

    override fun unregisterListener() {
        // Does nothing when no listener is held. Clearing the field means a second call does
        // nothing either.
        installListener?.let {
            appUpdateManager.unregisterListener(it)
            installListener = null
        }
    }

    override fun startUpdateFlow(
        updateType: UpdateType,
        onResult: (IntentSenderRequest) -> Unit,
        onStateChange: (UpdateState) -> Unit,
    ) {
        // The starter launches nothing itself. It passes the IntentSender, fill-in intent and
        // flags on to onActivityResult, which builds the request for the caller's ActivityResult
        // launcher.
        val intentSenderLauncher =
            IntentSenderForResultStarter { intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                onActivityResult(
                    onResult,
                    intentSender,
                    requestCode,
                    fillInIntent,
                    flagsMask,
                    flagsValues,
                    extraFlags,
                    options,
                )
            }
        fetchAppUpdateInfo(
            onSuccess = { appUpdateInfo ->

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Registered before the flow starts, so status changes from this flow reach
                    // onStateChange.
                    registerInstallStateListener { onStateChange(it) }
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        intentSenderLauncher,
                        AppUpdateOptions.newBuilder(updateType.toUpdateTypeCode())
                            .setAllowAssetPackDeletion(false).build(),
                        100,
                    )
                }
            },
            onFailure = {
                onStateChange(UpdateState.Installed)
            },
        )
    }

    /**
     * Asks Play Core to install an update that has already downloaded. The controller sets
     * Installing right after this call, without waiting for a status.
     */
    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Flexible maps through its ID constant, which is AppUpdateType.FLEXIBLE, and Immediate maps
     * to AppUpdateType.IMMEDIATE. Because UpdateType is sealed, this when needs no else branch.
     */
    private fun UpdateType.toUpdateTypeCode(): Int {
        return when (this) {
            is UpdateType.Flexible -> {
                UpdateType.Flexible.ID
            }

            is UpdateType.Immediate -> {
                AppUpdateType.IMMEDIATE
            }
        }
    }

    private fun registerInstallStateListener(onResult: (UpdateState) -> Unit) {
        InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    onResult(UpdateState.StartUpdate)
                }

                InstallStatus.INSTALLING -> {
                    onResult(UpdateState.Installing)
                }

                InstallStatus.INSTALLED -> {
                    onResult(UpdateState.Completed)
                }

                InstallStatus.FAILED -> {
                    onResult(UpdateState.Installed)
                }

                InstallStatus.CANCELED -> {
                    onResult(UpdateState.Error)
                }

                InstallStatus.DOWNLOADED -> {
                    onResult(UpdateState.InstallApp)
                }
            }
        }.let {
            // Unregistering first keeps a single listener attached even when startUpdateFlow runs
            // more than once.
            unregisterListener()
            installListener = it
            appUpdateManager.registerListener(it)
        }
    }

    private fun fetchAppUpdateInfo(
        onSuccess: (AppUpdateInfo) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // No result is cached, so every call starts a new query. The callbacks run when the task
        // completes.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { onSuccess(it) }
            .addOnFailureListener { e -> onFailure(e) }
    }

    private fun onActivityResult(
        onResult: (IntentSenderRequest) -> Unit,
        intentSender: IntentSender,
        requestCode: Int,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int,
        options: Bundle?,
    ) {
        IntentSenderRequest
            .Builder(intentSender)
            .setFillInIntent(fillInIntent)
            .setFlags(flagsValues, flagsMask)
            .build().also {
                onResult(it)
            }
    }
}
