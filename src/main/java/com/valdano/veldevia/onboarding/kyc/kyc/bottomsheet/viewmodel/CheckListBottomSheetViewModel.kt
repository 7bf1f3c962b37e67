/*
 * Backs a checklist bottom sheet in the onboarding flow. On creation it loads an
 * AccountOpeningCheckList from the transformer into a state flow that starts as null. Later calls
 * log the call-to-action analytics event or hand control to the inherited step observer, and the
 * in-app update handler is unregistered when the view model is cleared.
 */
package com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel

import app.kyc2.AccountOpeningCheckList
import app.ui.util.launchInLifecycleScope
import app.update.InAppUpdateController
import kyc.analytics.KycAnalyticsTracker
import kyc.workflow.KycFlowCoordinator
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer
import onboarding.viewmodel.OnboardingViewModel
import session.SessionHelper
import kotlinx.coroutines.flow.MutableStateFlow

class CheckListBottomSheetViewModel(
    stepsHandler: KycFlowCoordinator,
    errorData: ErrorMessageProvider,
    private val dataTransformer: KycFullScreenDataTransformer,
    private val analyticsLogger: KycAnalyticsTracker,
    private val userSession: SessionHelper,
    private val updateAppHandler: InAppUpdateController,
) : OnboardingViewModel(stepsHandler, errorData) {

    private val mutableState: MutableStateFlow<AccountOpeningCheckList?> = MutableStateFlow(null)

    val state: MutableStateFlow<AccountOpeningCheckList?> = mutableState

    /**
     * Loading starts at construction, so anything observing state sees null until
     * loadOpenAccountModel returns.
     */
    init {
        launchInLifecycleScope {
            fetchData()
        }
    }

    private suspend fun fetchData() {
        mutableState.value = dataTransformer.loadOpenAccountModel()
    }

    fun logAnalyticsEvent() {
        launchInLifecycleScope {
            val entryPoint = entryPoint
            // The status is fetched from the session at click time, so the event reports the
            // status then, not the one at creation.
            val currentStatus = userSession.fetchApplicationStatus().label
            analyticsLogger.onChecklistCtaClicked(entryPoint.name, currentStatus)
        }
    }

    fun onPrimaryAction() {
        launchInLifecycleScope {
            launchStepObserver()
        }
    }

    override fun onCleared() {
        updateAppHandler.unregister()
        super.onCleared()
    }
}
