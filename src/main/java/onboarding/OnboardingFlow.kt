/*
 * Tracks the active step of an onboarding workflow and picks the Transformer for it.
 * refreshOnboarding must run first: it chooses the active step, pushes its type and status to the
 * step handlers and OnboardingDataStore, copies the KYC status and reasons into the stores, and
 * recomputes completion. resolveCurrentStep and isCompleted only read the state it leaves in
 * currentStep and completed.
 */
package onboarding

import accountopening.dto.AccountOpeningStepDto
import accountopening.dto.KycStepDto
import accountopening.dto.PlanStatus
import accountopening.dto.StepDto
import accountopening.dto.StepType
import app.config.ApplicationStatus
import app.config.isActionRequired
import app.kyc2.OnboardingDataStore
import app.session2.SessionStore
import app.workflow.WorkFlow
import app.workflow.getStepsList
import com.google.gson.Gson
import quatador.DefaultQuataDor
import quatador.FailureStatusRoute
import quatador.OrderStatusRoute
import quatador.Transformer

class OnboardingFlow(
    private val onboardingFeeStep: OrderStatusRoute,
    private val pvKycStep: FailureStatusRoute,
    private val emailStep: DefaultQuataDor,
    private val coreConfig: SessionStore,
    private val onboardingConfig: OnboardingDataStore,
    private val gson: Gson
) {
    /**
     * Set only by refreshOnboarding; null after a null workflow or when no step is active,
     * pending, in progress or failed.
     */
    private var currentStep: StepDto? = null
    private var completed = false

    // An in-progress or failed step wins over the first pending one.
    private fun findActiveStep(
        workflow: WorkFlow
    ): StepDto? {
        // For steps [COMPLETED, PENDING, FAILED] the FAILED step is chosen; a null steps list
        // gives null.
        return workflow.getStepsList()?.firstOrNull {
            it.state == PlanStatus.IN_PROGRESS.name ||
                    it.state == PlanStatus.FAILED.name
        } ?: workflow.getStepsList()?.firstOrNull {
            it.state == PlanStatus.PENDING.name
        }
    }

    private fun resolveKycStep(): Transformer? {
        // Assumes a step coded as KYC is a KycStepDto; the cast throws otherwise.
        val kycStep = currentStep as KycStepDto

        // No subStep gives null, as does a status that needs no user action.
        return kycStep.subStep
            ?.let { subStatus ->
                val status = ApplicationStatus.fromLabel(subStatus)

                if (status.isActionRequired()) {
                    pvKycStep
                } else {
                    null
                }
            }
    }

    private suspend fun updateCompletionState(
        workflow: WorkFlow
    ) {

        val list = workflow.getStepsList()
        // A null list counts as 0 completed steps.
        val completedCount =
            list?.count {
                it.state == PlanStatus.COMPLETED.name
            } ?: 0

        onboardingConfig.setCompletedStepsCount(
            completedCount
        )

        // An empty list counts as completed, since all is true on no elements, while a null list
        // does not; for 3 steps with 2 completed, the count is 2 and completed is false.
        completed =
            workflow.getStepsList()?.all {
                it.state == PlanStatus.COMPLETED.name
            } ?: false
    }

    private suspend fun syncKycStatus(
        workflow: WorkFlow
    ) {

        // Here the step is matched by StepType name, while resolveCurrentStep matches by code.
        val kyc = workflow.getStepsList()
            ?.find {
                it.step == StepType.KYC.name
            } as KycStepDto?

        kyc?.let {

            coreConfig.writeUserKycStatus(
                ApplicationStatus.fromLabel(
                    it.subStep
                )
            )

            // Reasons are stored only when context is present, so earlier reasons stay otherwise.
            it.context?.let { context ->

                onboardingConfig.setReasons(
                    gson.toJson(context)
                )
            }
        }
    }

    private suspend fun processStep(
        step: StepDto?
    ) {

        // Both lookups also run for a null step, receiving null codes.
        val stepType =
            StepType.fromCode(
                step?.step
            )


        val stepStatus =
            PlanStatus.fromCode(
                step?.state
            )

        when (step) {

            is AccountOpeningStepDto -> {

                // Pending orders are searched only when plans exist, but the order state is set
                // either way.
                step.plans?.let {
                    onboardingFeeStep.findPendingOrder(it)
                }

                onboardingFeeStep.setOrderState(
                    stepStatus
                )
            }

            is KycStepDto -> {

                pvKycStep.setStatus(
                    ApplicationStatus.fromLabel(
                        step.subStep
                    )
                )
            }

            else -> {}
        }

        // With no step, or a step missing step or state, the stored values from the previous
        // refresh stay in place.
        step?.step?.let {
            onboardingConfig.setCurrentStep(
                stepType.code
            )
        }

        step?.state?.let {
            onboardingConfig.setCurrentStepStatus(
                stepStatus.code
            )
        }
    }

    fun isCompleted(): Boolean {
        // Keeps the last computed value; a null workflow passed to refreshOnboarding does not
        // reset it.
        return completed
    }

    suspend fun resolveCurrentStep(
    ): Transformer? {

        // Unknown codes and a null current step give no Transformer.
        return when (currentStep?.step) {

            StepType.EMAIL_VERIFICATION.code -> emailStep

            StepType.ACCOUNT_OPENING_CHARGES.code -> onboardingFeeStep

            StepType.KYC.code -> resolveKycStep()

            else -> null
        }
    }

    suspend fun refreshOnboarding(
        workflow: WorkFlow?
    ) {

        if (workflow == null) {

            // Only the current step is cleared; completion and stored step data keep their old
            // values.
            currentStep = null

            return
        }

        currentStep = findActiveStep(workflow)

        // Runs before the KYC sync and the completion update, so the step handlers see the new
        // step first.
        processStep(
            step = currentStep
        )

        syncKycStatus(workflow)

        updateCompletionState(workflow)
    }
}
