/*
 * Holds the state of a multi-step contract screen and exposes it as LiveData for toolbar steps,
 * network errors, a loading overlay, tenant request metadata and kill-switch data. Creating the
 * view model loads the steps through the repository and turns them into the toolbar state. Both
 * submit and retry check connectivity and then call the repository's submitContract. Submit passes
 * results to the caller's callbacks, while retry publishes them to LiveData and manages the
 * overlay. The section bundle uses the toolbar id, so it depends on the steps having loaded.
 */
package com.valdano.veldevia.pv.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bundle.ScreenBundleFactory
import app.bundle.SectionBundleFactory
import app.bundle.StepProgressCalculator
import app.bundle.TenantRequestFactory
import app.network6.NetworkMonitor
import app.ui.util.launchInLifecycle
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import com.valdano.veldevia.pv.analytics.PVAnalytics
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.model.PVGalleTraMetaData as AppTenantRequest
import killswitch.KillSwitchData
import kotlinx.coroutines.delay
import toolbar.ToolBarState

class PVActivityViewModel(
    private val repository: ContractRepository,
    private val transformer: StepProgressCalculator,
    private val analytics: PVAnalytics,
    private val helpTagsMapper: SectionBundleFactory,
    private val contactSupportMapper: ScreenBundleFactory,
    private val errorData: ErrorMessageProvider,
    private val metaDataComposer: TenantRequestFactory,
    private val connectivityManager: NetworkMonitor
) : BaseViewModel() {

    private val _toolBarState = MutableLiveData<ToolBarState?>()
    val toolBarState: LiveData<ToolBarState?>
        get() = _toolBarState

    private val _networkError = MutableLiveData<ChimeraErrorCodeVM?>(null)
    val networkError: LiveData<ChimeraErrorCodeVM?>
        get() = _networkError

    /**
     * Exposed as showOverlay. Only showNoInternetError and retry change it; submit never touches
     * the overlay.
     */
    private val _loading = MutableLiveData(false)
    val showOverlay: LiveData<Boolean>
        get() = _loading

    /**
     * Set only in retry's onStarted callback. Submit hands the same kind of request to its
     * onSuccess callback instead of storing it here.
     */
    private val _tenantRequest = MutableLiveData<AppTenantRequest?>(null)
    val metadata: LiveData<AppTenantRequest?>
        get() = _tenantRequest

    private val _killSwitchData = MutableLiveData<KillSwitchData?>(null)
    val killSwitchData: LiveData<KillSwitchData?>
        get() = _killSwitchData

    /**
     * Starts the step load at creation, so toolbar state can arrive before the screen asks for it.
     */
    init {
        loadSteps()
    }

    // Shows the loader briefly before surfacing the no-internet error.
    private fun showNoInternetError() = launchInLifecycle {
        _loading.value = true
        // Keeps the overlay visible for 500 ms before it is cleared and replaced by the
        // no-internet error.
        delay(500)
        _loading.value = false
        _networkError.value = errorData.getErrorMessage("INTERNET_NOT_CONNECTED")
    }

    // Returns true, after reporting it, when there is no connectivity.
    private fun checkNoInternet(): Boolean {
        if (!connectivityManager.isConnected()) {
            analytics.sendEvent("ERROR_NO_INTERNET")
            // Launches its own coroutine, so checkNoInternet returns true before the error value
            // is posted.
            showNoInternetError()
            return true
        }
        return false
    }


    fun buildScreenBundle(screenName: String, id: String?, txnState: String?, errorCode: String?): Bundle {
        return contactSupportMapper.buildScreenBundle(screenName, id, txnState, errorCode)
    }

    fun buildSectionBundle(): Bundle? {
        // Stays null until loadSteps succeeds, and in that case createBundle receives a null id.
        val toolBar = _toolBarState.value
        return helpTagsMapper.createBundle(toolBar?.id)
    }

    fun buildResultIntent(isSuccess: Boolean, errorCode: String?): Intent {
        val intent = Intent()
        // Success adds "sdk_success"; otherwise "sdk_error" carries errorCode, which may be null.
        // Both branches send SCREEN_CLOSED with a matching success flag.
        if (isSuccess) {
            intent.putExtra("sdk_success", true)
            analytics.sendEvent("SCREEN_CLOSED",
                hashMapOf(Pair("success", true)))
        } else {
            intent.putExtra("sdk_error", errorCode)
            analytics.sendEvent("SCREEN_CLOSED",
                hashMapOf(Pair("success", false)))
        }
        return intent
    }

    fun loadSteps() = launchInLifecycle {
        // A failure only records STEPS_API_FAILED, so toolBarState keeps its previous value, or
        // null if the steps never loaded.
        repository.saveContract(
            onFailure = { analytics.sendEvent("STEPS_API_FAILED") },
            onSuccess = { steps ->
                _toolBarState.value = transformer.buildStepSummary(steps)
            }
        )
    }

    fun submit(
        onSuccess: (AppTenantRequest) -> Unit,
        onFailure: (ErrorResponse) -> Unit
    ) = launchInLifecycle {
        // When offline, neither caller callback runs; the error reaches the UI only through
        // networkError.
        if (checkNoInternet()) return@launchInLifecycle
        // Only onFailResponse and onStarted call the caller's callbacks. Kill-switch data and
        // onFail results go to LiveData instead. The failure response's code and message are
        // copied into a new ErrorResponse.
        repository.submitContract(
            onKillSwitch = { data -> _killSwitchData.value = data },
            onFailResponse = { errorResponse ->
                onFailure(
                    ErrorResponse(
                        errorResponse.code,
                        errorResponse.message
                    )
                )
            },
            onStarted = { params ->
                onSuccess(
                    metaDataComposer.createRequest(
                        params.getTenantName(),
                        params.getIntent(),
                        params.getToken()
                    )
                )
            },
            onFail = { _networkError.value =
                errorData.getErrorMessage("ERROR_RESUMING_KYC_PROCESS") }
        )
    }

    fun retry() = launchInLifecycle {
        analytics.sendEvent("RETRY_FLOW_TRIGGERED")
        if (checkNoInternet()) return@launchInLifecycle

        // The overlay is raised only after the connectivity check passes. Each of the four
        // callbacks clears it, so any one outcome ends the loading state.
        _loading.value = true
        repository.submitContract(
            onKillSwitch = {
                _killSwitchData.value = it
                _loading.value = false
            },
            onFailResponse = {
                _networkError.value =
                    errorData.getErrorMessage("ERROR_RESUMING_KYC_PROCESS")
                _loading.value = false
            },
            onStarted = { params ->
                _tenantRequest.value = metaDataComposer.createRequest(
                    params.getTenantName(), params.getIntent(), params.getToken()
                )
                _loading.value = false
            },
            onFail = {
                _networkError.value =
                    errorData.getErrorMessage("ERROR_RESUMING_KYC_PROCESS")
                _loading.value = false
            }
        )
    }

    /**
     * Passes the raw event string to analytics unchanged, inside a lifecycle-scoped coroutine.
     */
    fun sendWebViewEvent(eventData: String) = launchInLifecycle {
        analytics.sendWebViewEvents(eventData)
    }

    companion object
}
