/*
 * Drives a popup flow that submits scrip ids for holdings authorization, fetches a TPIN status and
 * logs analytics events. Scrip ids and a source are read from the saved state. Each network call
 * runs in viewModelScope and publishes its outcome through a MutableStateFlow: submitState for the
 * authorization and resultState for the status. The UI observes both flows and can reset them.
 * Every logging method tags its event with the first scrip id and the source.
 */
package com.valdano.veldevia.orders.cdsl

import app.veldevia.analytics.CdslAnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.redirect.InstrumentRef
import app.redirect.InstrumentSelection
import app.request.NetworkRepository
import app.killswitch.ui.model.OrderListUiState
import com.valdano.markets.ResponseException
import app.ui.util.empty
import app.ui.util.getOrThrow

class CDSLViewModel(
    private val networkRepository: NetworkRepository,
    private val savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val cdslAnalyticsLogger: CdslAnalyticsManager,
) : BaseViewModel() {

    // Scrip ids arrive as a JSON array under the "ppRefId" key.
    val scrips: List<String> by lazy {
        // Parsed on first access. A missing key parses "[]" to an empty list, and then the
        // scrips.first() call in each log method throws NoSuchElementException.
        gson.fromJson(
            savedStateHandle.get<String>("ppRefId") ?: "[]",
            object : TypeToken<ArrayList<String>>() {}.type,
        )
    }

    val source: String = savedStateHandle.get<String>("source") ?: String.empty()

    val submitState = MutableStateFlow<AuthStatus>(AuthStatus.Idle)

    /**
     * Set by submitScrips and never cleared here, so only the first call starts a request;
     * resetSubmitState changes the state but does not allow another submission.
     */
    private var submitJob: Job? = null
    /**
     * Non-null only while a status fetch runs; the finally block in fetchTpinStatus clears it so a
     * later call can fetch again.
     */
    private var fetchJob: Job? = null
    val resultState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)

    fun submitScrips() {
        if (submitJob != null) return

        submitJob =
            viewModelScope.launch {
                submitState.value = AuthStatus.Loading

                val result: AuthStatus =
                    try {
                        val response =
                            networkRepository.authorizeHoldings(buildRequest(scrips)).getOrThrow()

                        // Success needs both redirect fields; a null body or either field missing
                        // gives Failure(null).
                        when {
                            response?.redirectionData != null &&
                                response.redirectionURL != null -> {
                                AuthStatus.Success(response)
                            }

                            else -> {
                                AuthStatus.Failure(null)
                            }
                        }
                    } catch (apiException: ResponseException) {
                        // Prefers the server message and falls back to its code; a
                        // ResponseException with no response gives Failure(null). Other exception
                        // types are not caught here.
                        AuthStatus.Failure(apiException.response?.message ?: apiException.response?.code)
                    }

                submitState.value = result
            }
    }

    private fun buildRequest(list: List<String>): InstrumentSelection =
        InstrumentSelection(
            instruments = list.map { InstrumentRef(it) },
        )

    fun resetSubmitState() {
        submitState.value = AuthStatus.Idle
    }

    fun resetResultState() {
        // Restores the initial Loading value, which is a different state from the LoadingState()
        // emitted while a fetch runs.
        resultState.value = OrderListUiState.Loading
    }

    fun fetchTpinStatus() {
        if (fetchJob != null) return

        fetchJob =
            viewModelScope.launch {
                // The job reference is cleared before the outcome is published.
                resultState.value =
                    try {
                        // Shown as soon as the fetch starts; the value of the try expression then
                        // overwrites it with the success or error state.
                        resultState.value = OrderListUiState.LoadingState()
                        requestStatus()
                    } catch (e: Exception) {
                        mapError(e)
                    } finally {
                        fetchJob = null
                    }
            }
    }

    /**
     * Any exception becomes an ErrorState; only a ResponseException carries a message, and the code is
     * not passed on.
     */
    private fun mapError(e: Exception): OrderListUiState.ErrorState {
        val (code, message) =
            if (e is ResponseException) {
                (e.response?.code ?: "") to (e.response?.message ?: "")
            } else {
                "" to ""
            }

        // For example, a ResponseException whose response is null, like any other exception,
        // yields ErrorState("").
        return OrderListUiState.ErrorState(message)
    }

    private suspend fun requestStatus(): OrderListUiState {
        val value =
            networkRepository.generateTpin().getOrThrow()

        // A null body or null status still counts as success, with an empty status string;
        // anything thrown by getOrThrow reaches the catch in fetchTpinStatus.
        return OrderListUiState.SuccessState(value?.status ?: String.empty())
    }

    fun logCtaClicked(cta: String) {
        // Throws if scrips is empty; the same precondition holds for every log method below.
        val scripId = scrips.first()
        cdslAnalyticsLogger.log(
            "CDSL_TPIN_POPUP_CTA_CLICKED",
            {
                put("scripId", scripId)
                put("source", source)
                put("cta", cta)
            },
        )
    }

    fun logPopupLoaded() {
        val scripId = scrips.first()
        cdslAnalyticsLogger.log(
            "CDSL_TPIN_POPUP_LOADED",
            {
                put("scripId", scripId)
                put("source", source)
            },
        )
    }

    fun logStatusCtaClicked(
        cta: String,
        status: String,
        errorMessage: String?,
    ) {
        val scripId = scrips.first()
        cdslAnalyticsLogger.log(
            "CDSL_TPIN_STATUS_POPUP_CTA_CLICKED",
            {
                put("scripId", scripId)
                put("source", source)
                put("cta", cta)
                put("status", status)
                // A null errorMessage is passed to the event as it is.
                put("errorMessage", errorMessage)
            },
        )
    }

    fun logStatusLoaded(
        status: String,
        errorMessage: String? = null,
    ) {
        val scripId = scrips.first()
        cdslAnalyticsLogger.log(
            "CDSL_TPIN_STATUS_POPUP_LOADED",
            {
                put("scripId", scripId)
                put("source", source)
                put("status", status)
                put("errorMessage", errorMessage)
            },
        )
    }

    fun logWebpageLoaded(flow: String) {
        val scripId = scrips.first()
        cdslAnalyticsLogger.log(
            "CDSL_TPIN_WEBPAGE_LOADED",
            {
                put("scripId", scripId)
                put("source", source)
                put("flow", flow)
            },
        )
    }
}
