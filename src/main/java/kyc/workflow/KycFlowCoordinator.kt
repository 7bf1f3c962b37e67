package kyc.workflow

import onboarding.OnboardingFlow
import app.routes.ServiceUrls
import app.thread.TaskExecutor
import app.onboarding.WorkflowRunner
import app.onboarding.WorkflowState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Coordinates the KYC workflow: prepares it, observes its states and exposes them.
 *
 * Typical usage:
 * 1. Call [start] to prepare the workflow and begin listening to results
 * 2. Call [runWorkflow] wherever the workflow UI should be rendered
 */
class KycFlowCoordinator(
    /** Resolves the current onboarding step. */
    private val stepsResolver: OnboardingFlow,
    val quataDorHelper: ServiceUrls,
    private val workflowProvider: WorkflowRunner
) {

    // Stream of workflow events emitted while collecting workflow results.
    private val resultFlow = MutableSharedFlow<WorkflowState>()

    // Ensures [observeWorkflow] is only initialized once.
    private var started: Boolean = false

    /**
     * Begins observing workflow results from [workflowProvider] and updates the onboarding flow accordingly.
     *
     * A started workflow refreshes the onboarding with that workflow, an empty one clears it;
     * every state is then re-emitted on [resultFlow].
     */
    private fun observeWorkflow() {
        // Guard against a second collector, which would emit every state twice on resultFlow.
        if (started) return

        TaskExecutor.heavyTaskScope.launch {
            workflowProvider.events.collect { state ->
                when (state) {
                    is WorkflowState.WorkflowReady -> stepsResolver.refreshOnboarding(state.workflow)
                    is WorkflowState.ErrorState -> stepsResolver.refreshOnboarding(null)
                    else -> {}
                }
                // Every state is emitted, including ones ignored above; with no replay, states
                // emitted before anyone collects are lost.
                resultFlow.emit(state)
            }
        }
        started = true
    }


    /**
     * Prepares the workflow from [workflowProvider] and then resolves the current step through [stepsResolver].
     */
    suspend fun runWorkflow() = run {
        // Prepare finishes before the current step is resolved.
        workflowProvider.execute()
        stepsResolver.resolveCurrentStep()
    }

    /**
     * Starts observing workflow states and prepares the workflow in the background.
     */
    fun start() {
        observeWorkflow()
        // Preparation runs on the IO scope, while results are collected on the heavy-task scope.
        TaskExecutor.ioScope.launch {
            workflowProvider.execute()
        }
    }

    /** Returns whether the onboarding steps are completed. */
    fun isReady(): Boolean = stepsResolver.isCompleted()

    /**
     * Flow of the workflow states observed after [start].
     */
    internal suspend fun collectResults(): MutableSharedFlow<WorkflowState> = resultFlow

}
