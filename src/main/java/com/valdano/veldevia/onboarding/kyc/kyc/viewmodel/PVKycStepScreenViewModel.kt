/*
 * Submits a contract through the repository as soon as the view model is created, and publishes
 * the outcome on four state flows: loading, a kill-switch payload, an error message, or a URL
 * built from the start response. Each repository callback clears loading before setting its one
 * outcome flow. The two tracking methods only forward analytics events to the tracker in
 * lifecycle-bound coroutines.
 */
package com.valdano.veldevia.onboarding.kyc.kyc.viewmodel

import app.routes.ServiceUrls
import app.ui.util.launchInLifecycle
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import killswitch.KillSwitchData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kyc.analytics.KycAnalyticsTracker

class PVKycStepScreenViewModel(
    private val repository: ContractRepository,
    private val errorData: ErrorMessageProvider,
    private val logger: KycAnalyticsTracker,
    private val quataDorHelper: ServiceUrls,
) : BaseViewModel() {

        /**
         * Null until onStarted builds a URL, so observers can read null as not started yet.
         */
        private val resultState = MutableStateFlow<String?>(null)
        val resultFlow: StateFlow<String?> = resultState

        /**
         * Both onFailResponse and onFail set the same error key here, so observers cannot tell
         * those two failures apart.
         */
        private val resumeResultState = MutableStateFlow<ChimeraErrorCodeVM?>(null)
        val resumeResultFlow: StateFlow<ChimeraErrorCodeVM?> = resumeResultState

        private val loadingState = MutableStateFlow(false)
        val loadingFlow: StateFlow<Boolean> = loadingState

        private val errorState = MutableStateFlow<KillSwitchData?>(null)
        val errorFlow: StateFlow<KillSwitchData?> = errorState

        /**
         * Loading starts at construction; calling startKycLoad again starts another submitContract
         * call without resetting earlier flow values.
         */
        init {
            startKycLoad()
        }

    fun startKycLoad(): Job {
        return launchInLifecycle {
            // Set before submitting; each callback resets it to false, so it stays true only until
            // a callback runs.
            loadingState.value = true

            repository.submitContract(
                onKillSwitch = {
                    loadingState.value = false
                    errorState.value = it
                },

                onFailResponse = {
                    loadingState.value = false
                    resumeResultState.value = errorData.getErrorMessage("ERROR_RESUMING_KYC_PROCESS")
                },

                onStarted = {
                    loadingState.value = false
                    val url = quataDorHelper.paymentUrl(
                        tenantName = it.getTenantName(),
                        intent = it.getIntent(),
                        token = it.getToken()
                    )
                    resultState.value = url
                },

                onFail = {
                    loadingState.value = false
                    resumeResultState.value = errorData.getErrorMessage("ERROR_RESUMING_KYC_PROCESS")
                }
            )
        }
    }

    /**
     * Changes no state; it only sends a tracker event.
     */
    fun trackKycStart(): Job {
        return launchInLifecycle {
            logger.onKillSwitchPopupCtaClicked()
        }
    }

    fun trackKycExit(): Job {
        return launchInLifecycle {
            logger.onKillSwitchPopupShown()
        }
    }
}
