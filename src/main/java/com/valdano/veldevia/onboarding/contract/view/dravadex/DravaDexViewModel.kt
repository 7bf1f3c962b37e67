/*
 * Drives one onboarding step that shows a DravaDexModel banner. pollStatus reads the current step,
 * its status and the completed-step count from OnboardingDataStore, and the application status
 * from SessionHelper. It packs these into a StepMeta and hands it to the inherited processStep
 * along with DravaDexTransformer. The callbacks from processStep publish the banner and the
 * loading flag, and uiState combines that flag with the inherited step, finished and failure
 * flows. After the step runs, the refreshed application status and its change flag go to
 * onStatusChanged.
 */
package com.valdano.veldevia.onboarding.contract.view.dravadex

import app.config.ApplicationStatus
import session.SessionHelper
import app.steps.StepMeta
import app.ui.util.launchInLifecycleScope
import accountopening.dto.PlanStatus
import accountopening.dto.StepType
import app.kyc2.DravaDexModel
import app.kyc2.OnboardingDataStore
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import com.valdano.veldevia.onboarding.contract.transformer.DravaDexTransformer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kyc.analytics.KycAnalyticsTracker
import kyc.workflow.KycFlowCoordinator
import onboarding.viewmodel.OnboardingViewModel

class DravaDexViewModel(
    stepsHandler: KycFlowCoordinator,
    errorData: ErrorMessageProvider,
    private val onboardingConfig: OnboardingDataStore,
    private val userSession: SessionHelper,
    private val analyticsLogger: KycAnalyticsTracker,
    private val bannerTransformer: DravaDexTransformer,
) : OnboardingViewModel(stepsHandler, errorData) {

    private var stepsState: StepMeta? = null

    /**
     * Holds a default DravaDexModel until processStep first emits.
     */
    private val mutableBanner = MutableStateFlow(DravaDexModel())
    val banner: StateFlow<DravaDexModel> = mutableBanner
    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    /**
     * uiState is true only when all four inputs allow it. For example, with no loader, no failure
     * and finished false, it stays true until loading turns true, and any one blocking condition
     * makes it false.
     */
    val uiState: Flow<Boolean> =
        combine(stepsStateFlow, finishedFlow, failureFlow, loading) { steps, finished, error, isLoading ->
            !steps.loadLoader() && error == null && !finished && !isLoading
        }

    init {
        launchInLifecycleScope {
            // Status is checked on creation only when a user is logged in.
            if (userSession.isLoggedIn()) {
                checkStatus()
            }
        }
    }

    override suspend fun pollStatus() {
        val currentStep = StepType.fromCode(onboardingConfig.getCurrentStep())
        val status = PlanStatus.fromCode(onboardingConfig.getCurrentStepStatus())
        val kycState: ApplicationStatus = userSession.fetchApplicationStatus()
        // A missing count is treated as zero completed steps.
        val completedSteps = onboardingConfig.getCompletedStepsCount() ?: 0
        val stepMeta = StepMeta(currentStep, status, kycState, completedSteps)
        this.stepsState = stepMeta
        // The loader raises loading and the collector clears it after emitting. The cast throws if
        // the transformer yields anything other than a DravaDexModel.
        processStep(
            currentStep = stepMeta,
            bannerTransformer = bannerTransformer,
            onBannerDetected = {
                mutableBanner.emit(it as DravaDexModel)
                mutableLoading.value = false
            },
            onNoBanner = {
                mutableLoading.value = true
            },
        )
        // The status is fetched again instead of reusing kycState, so onStatusChanged sees the
        // status as it stands after processStep has run.
        val updatedKycModel: ApplicationStatus = userSession.fetchApplicationStatus()
        val isValid: Boolean = userSession.isStatusChanged()
        onStatusChanged(updatedKycModel, isValid)
    }
}
