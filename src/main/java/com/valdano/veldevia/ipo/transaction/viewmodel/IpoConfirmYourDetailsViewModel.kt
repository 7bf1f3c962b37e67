package com.valdano.veldevia.ipo.transaction.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import ape.atoms.snackbar.ResultStatus
import app.ape.pipeline.ListProcessor
import app.ipo.details.BidSummaryMapper
import app.ipo.details.ResIds
import app.ipo.details.TradingHelper
import app.ipo.details2.ObriMexSyncManager
import app.ipo.error.ApiResponse
import app.ipo.error.IpoErrorMessages
import app.ipo.model.Application2
import app.ipo2.BidApplicationRequest
import app.navigation.route.Route
import app.ui.message.SnackBarMessage
import app.ui.util.launchInLifecycle
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import ipo.analytics.IpoAnalyticsTracker
import ipo.bid.update.BidUpdate
import ipo.local.IpoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class IpoConfirmYourDetailsViewModel(savedStateHandle: SavedStateHandle,
                                     ipoRepository: IpoRepository,
                                     bidsRequestCreator: BidSummaryMapper,
                                     obriMexSyncManager: ObriMexSyncManager,
                                     orderBookIpoDbManager: ListProcessor,
                                     errorCodeMessageProvider: IpoErrorMessages,
                                     ipoAnalyticsLogger: IpoAnalyticsTracker,
                                     context: Context) : BaseViewModel() {
    private val repository: IpoRepository = ipoRepository
    private val bidsRequestCreator: BidSummaryMapper = bidsRequestCreator
    private val obriMexSyncManager: ObriMexSyncManager = obriMexSyncManager
    private val orderBookIpoDbManager: ListProcessor = orderBookIpoDbManager
    private val errorCodeMessageProvider: IpoErrorMessages = errorCodeMessageProvider
    private val ipoAnalyticsLogger: IpoAnalyticsTracker = ipoAnalyticsLogger
    private val context: Context = context
    /**
     * A missing saved-state argument becomes an empty string. The name and UPI id fields then stay
     * at their empty initial values.
     */
    private val ipoName = savedStateHandle.get<String>("name") ?: ""
    private val upiIdValue = savedStateHandle.get<String>("upiId") ?: ""
    private val categoryValue: String = savedStateHandle.get<String>("category") ?: ""
    private val subCategoryValue: String = savedStateHandle.get<String>("subCategory") ?: ""
    private val ppRefId: String = savedStateHandle.get<String>("ppRefId") ?: ""
    /**
     * This is set only by applyBidDetails. submitBid must therefore run only after the first bid
     * update has arrived, or reading it throws.
     */
    private lateinit var bidDetails: BidUpdate

    /**
     * Event flow for the name field to be shown in the confirm your details sheet
     */
    private val nameState = MutableStateFlow("")
    val nameFlow: StateFlow<String> get() = nameState

    /**
     * Event flow for the upi id field to be shown in the confirm your details sheet
     */
    private val upiIdState = MutableStateFlow("")
    val upiIdFlow: StateFlow<String> get() = upiIdState

    /**
     * Loading state while a bid is being submitted
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> get() = loadingState

    /**
     * Key built from the placed application and the route to open next; empty while nothing is pending
     */
    private val errorState = MutableStateFlow(Pair("", ""))
    val errorFlow: StateFlow<Pair<String, String>> get() = errorState

    /**
     * Event flow for snack bar messages shown when a bid fails
     */
    private val errorEvents = MutableSharedFlow<SnackBarMessage?>()
    val errorEventFlow: SharedFlow<SnackBarMessage?> get() = errorEvents

    /**
     * Event flow for proceed CTA in the confirm your details sheet
     */
    private val proceedEvents = MutableSharedFlow<Boolean?>()
    val proceedEventFlow: SharedFlow<Boolean?> get() = proceedEvents

    init {
        observeBidDetails()
    }

    /**
     * The function `buildBidsRequest` builds a bids request for IPO bids using the provided bid
     * details, category value, sub-category value, and UPI ID.
     */
    private fun buildBidsRequest() : BidApplicationRequest{
        return bidsRequestCreator.toSummary(bid = bidDetails.bids, categoryValue = categoryValue, subCategoryValue = subCategoryValue, upiId = upiIdValue)
    }

    /**
     * Clears the loading state
     */
    private fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Passes the placed application to the order book manager
     */
    private suspend fun insertOrderBook(application: Application2) {
        orderBookIpoDbManager.process(listOf(application))
    }

    /**
     * Publishes the key built from the placed application together with the route to open next
     */
    private fun showError(application: Application2) {
        errorState.value = Pair(TradingHelper.buildAppKey(application),
            Route.IpoRoute.path
        )
    }

    /**
     * Resolves the message for the given error and emits it as an error snack bar
     */
    private fun emitError(apiError: ApiResponse?) {
        // This runs in its own coroutine, so the caller returns at once and does not wait for the
        // message to be resolved or emitted.
        launchInLifecycleScope {
            // On the missing-data path, apiError may be null, so a null code and a null context
            // map are passed along with the fallback text.
            val errorMessage = errorCodeMessageProvider.getErrorMessage(
                code = apiError?.code,
                fallback = context.getString(ResIds.fallbackErrorMessage),
                contextMap = apiError?.data?.context
            )
            errorEvents.emit(SnackBarMessage(status = ResultStatus.Error, message = errorMessage))
        }
    }

    /**
     * Sets the loading state to true while a bid is being submitted
     */
    private fun showLoading() {
        loadingState.value = true
    }

    /**
     * Observes the bid details state and perform actions based on state
     */
    private fun observeBidDetails() {
        launchInLifecycleScope {
            repository.observeBidUpdates().distinctUntilChanged().collect { bidDetails ->
                applyBidDetails(bidDetails = bidDetails)
            }
        }
    }

    /**
     * Stores the bid details and fills the name and UPI id fields when they are not blank
     */
    private fun applyBidDetails(bidDetails: BidUpdate) {
        this.bidDetails = bidDetails
        // These fields are rewritten on every bid update, but their values come from saved state
        // and do not change between updates.
        if (ipoName.isNotBlank()) {
            nameState.value = ipoName
        }
        if (upiIdValue.isNotBlank()) {
            upiIdState.value = upiIdValue
        }
    }

    /**
     * Resets the key and route pair to empty values
     */
    fun clearError() {
        errorState.value = Pair("", "")
    }

    /**
     * Emits a proceed event with the value false
     */
    fun emitProceed() {
        // This always emits false and never true.
        launchInLifecycleScope {
            proceedEvents.emit(false)
        }
    }

    /**
     * Submits the bid for this IPO. On failure an error message is emitted; on success the IPO
     * details are refreshed, the application is passed to the order book and its key is published.
     */
    fun submitBid() {
        launchInLifecycle(Dispatchers.b()) {
            showLoading()
            val bidRequest = buildBidsRequest()
            val response = repository.submitApplication(request = bidRequest, ppRefId = ppRefId)

            // Loading is cleared before the branches, so every outcome leaves it false.
            hideLoading()
            if (!response.isSuccess) {
                emitError(apiError = response.error)
                return@launchInLifecycle
            }

            // A successful response with no data is treated like a failure.
            val application = response.data
            if (application == null) {
                emitError(apiError = response.error)
                return@launchInLifecycle
            }
            // The details are refreshed and the order book insert completes before the key is
            // published, so observers of errorFlow act on updated data.
            obriMexSyncManager.refreshDetails(ppRefId)
            insertOrderBook(application = application)
            showError(application = application)
        }
    }

    /**
     * Logs a click on the given CTA
     */
    fun logCtaClick(cta: String) {
        ipoAnalyticsLogger.trackApplyUpiCtaClicked(ppRefId, cta)
    }

    /**
     * Logs that the details screen was shown
     */
    fun logCtaView() {
        ipoAnalyticsLogger.trackApplyUpiDetailsShown(ppRefId)
    }
}
