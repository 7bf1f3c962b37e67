/*
 * Drives an onboarding screen from a KYC workflow coordinator and exposes route, loader, failure,
 * error-message and finished state as StateFlows for the UI. checkStatus starts the coordinator
 * under the main loader, then collects its workflow states. A ready state clears the loader and
 * failure, then calls the pollStatus hook, and an error state stores a status-failure message.
 * launchStepObserver runs the workflow under the bottom-bar loader, then marks the flow finished,
 * publishes the step's error or navigates to its route.
 */
package onboarding.viewmodel

import app.config.ApplicationStatus
import app.config.isSubmitted
import app.kyc2.KycModel
import app.onboarding.WorkflowState
import app.steps.StepMeta
import app.ui.util.launchInLifecycleScope
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.onboarding.contract.transformer.BannerTransformer
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import entrypoint.EntryPointLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import quatador.Transformer
import elnevel.BannerType
import kyc.workflow.KycFlowCoordinator

abstract class OnboardingViewModel(
    private val stepsHandler: KycFlowCoordinator,
    private val errorData: ErrorMessageProvider
) : BaseViewModel() {

    /**
     * StateFlow drops a value equal to the current one, so setting the same route and flag twice
     * in a row emits only once.
     */
    private val routeState = MutableStateFlow(EntryPointRoute())
    var routeFlow: StateFlow<EntryPointRoute> = routeState
        private set
    /**
     * Holds the main and bottom-bar loader flags, which only setLoader changes.
     */
    private val stepsState = MutableStateFlow(EntryPointLoader())
    val stepsStateFlow: StateFlow<EntryPointLoader> = stepsState
    /**
     * Null means no failure is shown; it is set on an error state and cleared on a ready state.
     */
    private val failureState = MutableStateFlow<ChimeraErrorCodeVM?>(null)
    val failureFlow: StateFlow<ChimeraErrorCodeVM?> = failureState
    private val errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessageState
    private val finishedState = MutableStateFlow(false)
    val finishedFlow: StateFlow<Boolean> = finishedState

    /**
     * Called from the status collector on each ready state, so the next state is not handled until
     * it returns.
     */
    open suspend fun pollStatus() {
    }

    open fun onCleared2() {
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var entryPoint: BannerType

    /**
     * Starts the coordinator without collecting its results, unlike checkStatus.
     */
    fun refreshSteps(): Job {
        return launchInLifecycleScope {
            setLoader(true, false)
            stepsHandler.start()
        }
    }

    /**
     * Redirects only when the caller asks for it and the status counts as submitted, and always
     * clears the back stack.
     */
    fun onStatusChanged(currStatus: ApplicationStatus, shouldRedirect: Boolean) {
        if (shouldRedirect && currStatus.isSubmitted()) {
            setRoute(stepsHandler.quataDorHelper.helpPath(), true)
        }
    }

    suspend fun processStep(
        currentStep: StepMeta?,
        bannerTransformer: BannerTransformer,
        onBannerDetected: suspend (KycModel) -> Unit,
        onNoBanner: suspend () -> Unit
    ) {
        // A null step calls neither callback.
        if (currentStep == null) return
        // onBannerDetected returns Unit, which is non-null, so onNoBanner runs only when getBanner
        // returns null.
        bannerTransformer.getBanner(currentStep)?.let {
            onBannerDetected(it)
        } ?: onNoBanner()
    }

    private fun launchClearFailure(): Job {
        return launchInLifecycleScope {
            failureState.value = null
        }
    }

    private suspend fun collectStatus() {
        // Suspends until the coordinator's flow completes and passes every emission to
        // handleStatus.
        stepsHandler.collectResults().collect(StatusCollector())
    }

    fun setRedirection(route: String, clearNavStack: Boolean = false) {
        setRoute(route, clearNavStack)
    }


    fun clearRouteJob(): Job {
        // Replaces the route with null and clearNavStack false.
        return launchInLifecycleScope {
            setRoute(null)
        }
    }


    fun startObservingStatus() {
        launchStepObserver()
    }

    fun launchStepObserver(): Job {
        return launchInLifecycleScope {
            val step = loadCurrentStep()
            // A ready coordinator ends the observer here, so no route or error is published even
            // when a step was loaded.
            if (stepsHandler.isReady()) {
                finishedState.value = true
                return@launchInLifecycleScope
            }
            val currentStep = step?.transform()
            if (currentStep == null) {
                return@launchInLifecycleScope
            }
            // An error takes precedence over navigating to the step's route
            if (currentStep.error != null) {
                errorMessageState.value = currentStep.error
            } else {
                setRoute(currentStep.route)
            }
        }
    }

    private suspend fun loadCurrentStep(): Transformer? {
        // For example, this call shows only the bottom bar, and the later call with both false
        // resets both flags.
        setLoader(false, true)
        val currentStep = stepsHandler.runWorkflow()
        setLoader(false, false)
        return currentStep
    }

    fun clearErrorMessage() {
        errorMessageState.value = null
    }


    suspend fun checkStatus() {
        setLoader(true, false)
        stepsHandler.start()
        // The caller stays suspended for as long as collection lasts.
        collectStatus()
    }


    // A loader is only switched on when none is showing yet; clearing always resets both
    private fun setLoader(isLoading: Boolean = false, isLoadingBottomBar: Boolean = false) {
        // Example: setLoader(true, false) while loadLoader() is false stores (true, false), and
        // setLoader() takes the else branch.
        if (isLoading || isLoadingBottomBar) {
            if (!stepsState.value.loadLoader()) {
                stepsState.update { it.copy(isLoading, isLoadingBottomBar) }
            }
        } else {
            stepsState.update { it.copy(false, false) }
        }
    }

    private fun setRoute(route: String? = null, clearNavStack: Boolean = false) {
        routeState.value = EntryPointRoute(route, clearNavStack)
    }


    /**
     * Being an inner class gives it access to the outer state flows, setLoader and pollStatus.
     */
    private inner class StatusCollector : FlowCollector<WorkflowState> {
        override suspend fun emit(value: WorkflowState) {
            handleStatus(value)
        }

        suspend fun handleStatus(status: WorkflowState) {
            when (status) {
                is WorkflowState.WorkflowReady -> {
                    setLoader(false, false)
                    launchClearFailure()
                    pollStatus()
                }

                is WorkflowState.ErrorState -> {
                    setLoader(false, false)
                    failureState.value =
                        errorData.getErrorMessage("STATUS_API_FAILURE")
                }

                else -> Unit
            }
        }
    }
}
