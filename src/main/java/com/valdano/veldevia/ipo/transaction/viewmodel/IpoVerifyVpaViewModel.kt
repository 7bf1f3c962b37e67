/*
 * Holds the screen state for entering and verifying a UPI handle while applying for an IPO bid. On
 * construction, loadInitialData combines four repository flows, and each combined emission stores
 * the chosen bid and category and refreshes the header, amount and charges text. The handle is
 * edited through onVpaChanged. onVerifyClicked checks it against a configured handle list, then
 * calls repository.verifyVpa. A successful result places a confirm-route string in reasonFlow. A
 * failure either sets an inline error or emits a one-off snackbar event on eventFlow.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ui.util.launchInLifecycle
import ipo.analytics.IpoAnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import ipo.bid.update.BidUpdate
import ipo.bid.CategoryData
import app.ui.theme.ColorToken
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import ipo.config.IpoConfigStore
import app.ipo.model.DetailsData
import app.format.AmountFormatter
import infodetails.CrashlyticsHolder
import ipocore.R
import app.ipo.details.TradingHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.navigation.route.Route
import ipo.local.IpoRepository
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import typography.Amount
import app.ipo.summary.UpiHandleValidator

class IpoVerifyVpaViewModel(
    private val repository: IpoRepository,
    private val context: Context,
    private val analyticsLogger: IpoAnalyticsTracker,
    private val ipoConfig: IpoConfigStore,
    private val gson: Gson,
    private val assetsReader: CrashlyticsHolder,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val priceSummaryFlow = MutableStateFlow<IpoVpaVerifyHeaderVM?>(null)
    val priceSummaryState: StateFlow<IpoVpaVerifyHeaderVM?> = priceSummaryFlow

    private val detailsFlow = MutableStateFlow<IpoHeaderSubtitleVM?>(null)
    val detailsState: StateFlow<IpoHeaderSubtitleVM?> = detailsFlow

    private val chargesTextFlow = MutableStateFlow("")
    val chargesTextState: StateFlow<String> = chargesTextFlow

    private val loadingFlow = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loadingFlow

    private val vpaErrorFlow = MutableStateFlow("")
    val vpaErrorState: StateFlow<String> = vpaErrorFlow

    /**
     * Exposed to the screen; onVerifyClicked does not read it and checks the configured handle
     * list instead.
     */
    private val isVpaValidFlow = MutableStateFlow(false)

    val isVpaValidState: StateFlow<Boolean> = isVpaValidFlow

    private val vpaFlow = MutableStateFlow("")
    val vpaStateFlow: StateFlow<String> = vpaFlow

    /**
     * Carries the navigation route built after a successful verification; an empty string means
     * nothing is pending.
     */
    private val reasonFlow = MutableStateFlow("")
    val reasonState: StateFlow<String> = reasonFlow

    private var selectedIpo: BidUpdate? = null
    /**
     * Assigned only inside setSelectedObriMex, so emitVerificationRequest needs the combined
     * repository flows to have emitted at least once before it reads this.
     */
    private lateinit var selectedCategory: CategoryData

    /**
     * With no replay configured, a snackbar emitted while nothing is collecting is not kept for
     * later collectors.
     */
    private val eventFlow = MutableSharedFlow<SnackBarMessage>()
    val events: SharedFlow<SnackBarMessage> = eventFlow


    /**
     * Falls back to an empty string when the saved state has no "ppRefId" key. It is declared
     * above init so it is already set when loadInitialData reads it during construction.
     */
    private val ppRefId: String = savedStateHandle.get<String>("ppRefId") ?: ""

    private fun showHandleNotSupportedError() {
        vpaErrorFlow.value = context.getString(R.string.upi_handle_is_not_supported)
    }

    private fun setSelectedObriMex(
        amount: Long, bid: BidUpdate,
        details: DetailsData,
        category: CategoryData,
    ) {
        selectedIpo = bid
        selectedCategory = category
        updateOrderDetails(details)
        updateAmountDetails(amount)
    }

    // Ui rendering interactions
    private fun showChargesNote() {
        chargesTextFlow.value = context.getString(R.string.charges_will_be_applied_and_deducted)
    }

    private fun updatePriceSummary(details: DetailsData) {
        priceSummaryFlow.value = IpoVpaVerifyHeaderVM(
            logo =TradingHelper.resolvePpRef(details.ppRefId),
            title = details.companyDetails.name
        )
    }

    private fun updateAmountDetails(amount: Long) {
        // Builds a two-part line: a secondary-styled label followed by the rupee symbol and the
        // amount passed through AmountFormatter.formatPaise, styled as primary.
        detailsFlow.value = IpoHeaderSubtitleVM(
            IpoTitleVM(
                "${context.getString(R.string.amount_with_colon)}: ",
                Amount.BODY_SECONDARY_REGULAR,
                ColorToken.TEXT_SECONDARY
            ),
            IpoTitleVM(
                "${context.getString(R.string.rupee_symbol)}${
                    AmountFormatter.formatPaise(
                        amount
                    )
                }",
                Amount.BODY_PRIMARY_STRONG,
                ColorToken.TEXT_PRIMARY
            )
        )
    }

    private fun updateOrderDetails(details: DetailsData) {
        updatePriceSummary(details)
        showChargesNote()
    }

    private fun updateVpaValue(vpa: String) {
        vpaFlow.value = vpa
    }


    fun onVpaChanged(vpa: String) {
        updateVpaValue(vpa)
        // A blank input is marked invalid without calling the validator. Any earlier inline error
        // is cleared on each keystroke so a stale message does not stay under new text.
        val isValid = vpa.isNotBlank() && UpiHandleValidator.isValidVpa(vpa)
        isVpaValidFlow.value = isValid
        clearVpaError()
    }


    /**
     * A StateFlow does not re-notify collectors when given the same value again. Resetting to ""
     * after the route is consumed lets an identical route be emitted and observed a second time.
     */
    fun clearReason() {
        reasonFlow.value = ""
    }

    fun getDisplayPpRefId(): String {
        // Returns a bids-details route string built from ppRefId, not the bare id.
        return Route.IpoRoute.BidsDetailsRoute.withPpRef(ppRefId)
    }

    private fun clearVpaError() {
        vpaErrorFlow.value = ""
    }

    private fun handleVerifyError(error: ErrorResponse?) {
        // Only the "INVALID_VPA" code becomes an inline field error. A null error or any other
        // code produces a generic error snackbar.
        if (error?.code == "INVALID_VPA") {
            vpaErrorFlow.value = context.getString(R.string.invalid_upi_id)
        } else {
            launchInLifecycle {
                eventFlow.emit(
                    SnackBarMessage(
                        status = ResultStatus.Error,
                        message = context.getString(R.string.something_went_wrong)
                    )
                )
            }
        }
    }

    fun trackScreenView() {
        analyticsLogger.trackApplyUpiPayClicked(ppRefId)
    }

    private fun showLoading() {
        loadingFlow.value = true
    }

    private fun hideLoading() {
        loadingFlow.value = false
    }


    // Falls back to the built-in handle list when the configured list is missing or empty.
    private suspend fun isVpaSupported(vpa: String): Boolean {
        // Gson returns null for null JSON input, and "[]" parses to an empty list. In both cases
        // UpiHandleValidator.handleList is used instead.
        val supportedVpasJson = ipoConfig.getSupportedVpas()
        val itemType = object : TypeToken<List<String>>() {}.type
        val supportedVpas = gson.fromJson<List<String>>(supportedVpasJson, itemType)
        val supportedHandles = if (supportedVpas != null && supportedVpas.isNotEmpty()) {
            supportedVpas
        } else {
            UpiHandleValidator.handleList
        }

        val handle = UpiHandleValidator.getHandle(vpa)
        // Matching ignores case, so a configured "abc" accepts an extracted handle "ABC".
        return supportedHandles.any { it.equals(handle, ignoreCase = true) }
    }

    private fun emitVerificationRequest(
        vpa: String,
        name: String,
    ) {
        launchInLifecycle {
            // The route carries the upiId and name returned by the server rather than the typed
            // text, plus the selected category code, sub-category and ppRefId.
            val route = Route.IpoRoute.ConfirmVpaRoute.withVpaDetails(
                vpa, name, selectedCategory.selectedCategory.code,
                selectedCategory.selectedCategory.subCategory,
                ppRefId
            )
            reasonFlow.emit(route)
        }
    }

    fun onVerifyClicked() {
        launchInLifecycle {
            // Reads the value current at click time.
            val vpa = vpaStateFlow.value
            // An unsupported handle returns before the loading state is set and before any network
            // call is made.
            if (!isVpaSupported(vpa)) {
                showHandleNotSupportedError()
                return@launchInLifecycle
            }
            // Loading is cleared before the result is inspected, so it ends on both the success
            // and failure paths.
            showLoading()
            val result = repository.verifyVpa(vpa)
            hideLoading()
            val vpaInfo = result.data
            // Success requires both the success flag and non-null data. A successful result with
            // no data is treated like an error.
            if (result.isSuccess && vpaInfo != null) {
                emitVerificationRequest(vpaInfo.upiId, vpaInfo.name)
            } else {
                handleVerifyError(result.error)
            }

        }

    }

    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        launchInLifecycle {

            // combine waits until every source has emitted a non-null value. After that, the
            // lambda reruns whenever any source emits, and each rerun overwrites the selected bid
            // and category. The empty collect() only drives the chain.
            combine(
                repository.amountFlow.filterNotNull(),
                repository.bidDetails.filterNotNull(),
                repository.filterByPpRefId(ppRefId).filterNotNull(),
                repository.catalogue.filterNotNull()
            ) { amount, bid, details, category ->
                setSelectedObriMex(amount, bid, details, category)
            }.collect()

        }
    }

}
