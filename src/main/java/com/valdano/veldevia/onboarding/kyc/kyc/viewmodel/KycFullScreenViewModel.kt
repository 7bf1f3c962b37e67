/*
 * Drives the full-screen KYC step. pollStatus gathers the current step, its plan status, the
 * application status and the completed-step count into kycState, then passes it to processStep.
 * processStep sends the resulting screen model to either actionFlow or kycScreenFlow. If no model
 * comes back, an error goes to errorFlow, unless updates are enabled and one is needed; in that
 * case the update controller's state is mapped into updateAppFlow instead. checkForceUpdate acts
 * only once kycState is set, and onCleared unregisters the update controller.
 */
package com.valdano.veldevia.onboarding.kyc.kyc.viewmodel

import accountopening.dto.PlanStatus
import accountopening.dto.StepType
import app.kyc2.KycOpenAccountScreenModel
import app.ui.util.launchInLifecycle
import app.kyc2.KycScreenModel
import app.kyc2.OnboardingDataStore
import app.navigation.route.Route
import session.SessionHelper
import app.steps.StepMeta
import app.update.InAppUpdateController
import app.update.UpdateType
import app.updateapp.UpdateAppMapper
import app.updateapp.UpdateAppData
import androidx.activity.result.IntentSenderRequest
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kyc.analytics.KycAnalyticsTracker
import kyc.workflow.KycFlowCoordinator
import onboarding.viewmodel.OnboardingViewModel

/**
 * ViewModel for the full-screen KYC step.
 *
 * Loads the current step state, exposes the screen model to show,
 * and checks for an app update before showing a status error.
 */
class KycFullScreenViewModel(
    stepsHandler: KycFlowCoordinator,
    private val errorData: ErrorMessageProvider,
    private val dataTransformer: KycFullScreenDataTransformer,
    private val analyticsLogger: KycAnalyticsTracker,
    private val userSession: SessionHelper,
    private val onboardingConfig: OnboardingDataStore,
    val updateAppHandler: InAppUpdateController,
    private val updateAppDataModel: UpdateAppMapper,
) : OnboardingViewModel(stepsHandler, errorData) {

    /**
     * Null until pollStatus first runs; checkForceUpdate uses it to tell whether the step state
     * has been loaded yet.
     */
    private var kycState: StepMeta? = null

    /**
     * Holds the generic screen model; it is set to null whenever actionFlow receives the
     * open-account model.
     */
    val kycScreenFlow =
        MutableStateFlow<KycScreenModel?>(null)

    val actionFlow =
        MutableStateFlow<KycOpenAccountScreenModel?>(null)

    /**
     * Receives the status failure message when no screen model is found, and is reset to null
     * whenever a model is shown.
     */
    val errorFlow = MutableStateFlow<ChimeraErrorCodeVM?>(null)

    /**
     * Null until an update is found to be needed; after that it receives each mapped state from
     * updateAppHandler.
     */
    val updateAppFlow = MutableStateFlow<UpdateAppData?>(null)

    /**
     * Each call starts its own collection of the controller's state; it is called only when the
     * availability check reports an update is needed.
     */
    private fun launchStatusCollection() = launchInLifecycle {
        updateAppHandler.state
            .collect { state ->
                updateAppFlow.value = updateAppDataModel.map(state)
            }
    }

    init {
        // Runs the status check once, as soon as the ViewModel is created.
        launchInLifecycle {
            checkStatus()
        }
    }

    private suspend fun checkUpdateThenShowError(
        showParseError: suspend () -> Unit
    ) {
        // A null setting counts as false, so the error is then shown directly without asking the
        // update controller.
        val canUpdate = onboardingConfig.getShowUpdateApp() == true
        if (canUpdate) {
            updateAppHandler.checkAvailability { isUpdateNeeded ->
                if (!isUpdateNeeded) {
                    // The availability callback is not a suspend lambda, so the suspend error
                    // action is launched in a new coroutine; when an update is needed, the error
                    // is not shown at all.
                    launchInLifecycle { showParseError() }
                } else {
                    launchStatusCollection()
                }
            }
        } else {
            showParseError()
        }
    }

    fun requestUpdate(updateType: UpdateType, onResult: (IntentSenderRequest) -> Unit) {
        updateAppHandler.startUpdate(updateType, onResult)
    }

    // region Analytics
    fun logScreenView() {
        launchInLifecycle {
            analyticsLogger.onCreateAccountBlockerCtaClicked(
                source = entryPoint.name,
                type = userSession.getApplicationStatus().label
            )
        }
    }

    fun logEvent(eventName: String){
        launchInLifecycle {
            analyticsLogger.trackEvent(
                eventName = eventName,
                source = entryPoint.name,
                type = userSession.getApplicationStatus().label
            )
        }
    }
    // endregion

    // region Mini app apply update Handling

    fun onUpdateNowClicked() {
        updateAppHandler.completeInstall()
    }

    fun onUpdateLaterClicked() {
        updateAppHandler.clearInstalled()
    }

    // endregion

    // region Navigation

    fun checkForceUpdate(){
        launchInLifecycle {
            // Does nothing until pollStatus has stored a step state.
            kycState ?: return@launchInLifecycle

            val data = dataTransformer.loadOpenAccountModel()
            // A null model and one with show set to false both fall through to the step observer.
            if (data != null && data.show) {
                setRedirection(Route.OnboardingQuataDor.OpenAccountChecklistRoute.path)
            } else {
                launchStepObserver()
            }
        }
    }

    // endregion

    // region Lifecycle

    override fun onCleared2() {
        // Logs with the current entry point and application status label from a launched
        // coroutine, not inline.
        launchInLifecycle {
            analyticsLogger.onCreateAccountBlockerShown(
                source = entryPoint.name,
                type = userSession.getApplicationStatus().label
            )
        }
    }

    override fun onCleared() {
        // Releases the update controller before the base class clears its own state.
        updateAppHandler.unregister()
        super.onCleared()
    }

    // endregion

    override suspend fun pollStatus() {
        val stepTypeEnum = StepType.fromCode(onboardingConfig.getCurrentStep())
        val planStatus = PlanStatus.fromCode(onboardingConfig.getCurrentStepStatus())
        val appStatus = userSession.getApplicationStatus()
        // A missing count becomes 0, so StepMeta always gets a number.
        val stepCount = onboardingConfig.getCompletedStepsCount() ?: 0
        kycState = StepMeta(stepTypeEnum, planStatus, appStatus, stepCount)
        processStep(
            currentStep = kycState,
            bannerTransformer = dataTransformer,
            onBannerDetected = { data->
                // Show the new screen model and clear the other screen flow
                if (data is KycOpenAccountScreenModel) {
                    // Only one screen flow holds a model at a time, because setting one clears the
                    // other; any other model is cast to KycScreenModel, which throws for a
                    // different type.
                    actionFlow.emit(data)
                    kycScreenFlow.update { null }
                } else {
                    kycScreenFlow.emit((data as KycScreenModel))
                    actionFlow.update { null }
                }
                errorFlow.value = null
            },
            onNoBanner = {
                checkUpdateThenShowError{
                    errorFlow.value = errorData.getErrorMessage("STATUS_API_FAILURE")
                }
            }
        )

        // Reads the application status again after processStep, along with the session's changed
        // flag.
        onStatusChanged(userSession.getApplicationStatus(), userSession.isStatusChanged())
    }
}
