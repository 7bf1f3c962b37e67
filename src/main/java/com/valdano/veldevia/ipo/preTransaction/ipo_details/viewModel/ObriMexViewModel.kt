/*
 * Builds the IPO details screen state and keeps it current. At init, when a ppRefId is present, it
 * starts the details loader, a repository collection and a user-status check. Each repository
 * emission goes through applyObriMex, which stores the details, maps every element and starts the
 * subscription poller once. Each poll result then patches only the APPLY_IPO card through
 * applyApplications. The same details back saving a bid selection and analytics, and a separate
 * countdown feeds timerTextFlow.
 */
package com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.ipo.preTransaction.poller.SubscriptionStatsPollerHandler
import app.ipo.bidding.BidManager2
import app.ipo.bidding.CategoryManager
import app.ipo.details2.ObriMexCallback
import app.ipo.details2.DetailsLoader as ObriMexSyncManager
import app.applicationstatus.ApplicationStatusCards
import app.countdown.CountdownController
import app.ipo.model.DetailsData
import app.ipo.model.SubscriptionPollResponse
import app.viewmodel2.IpoBiddingCard
import app.ipo.mapping.IpoDataMapper
import ipo.analytics.IpoAnalyticsTracker
import ipo.bid.CategoryData
import ipo.config.IpoConfigStore
import ipo.local.IpoRepository
import ipo2.IpoAvailability
import ipo2.IpoElementType
import ipo2.IpoPhase
import ipo2.IpoSubscriptionStatus
import ipo2.IpoUiState
import ipo2.toApiName
import server.time.ServerTimeProvider
import util.date.DateFormatter
import ape.atoms.snackbar.ResultStatus
import snackbar.SnackBarMessage as ToastEvent
import resources.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObriMexViewModel(
    private val obriMexTransformer: IpoDataMapper,
    private val applicationsDataTransformer: ApplicationStatusCards,
    private val serverTime: ServerTimeProvider,
    private val gson: Gson,
    private val ipoRepository: IpoRepository,
    private val savedStateHandle: SavedStateHandle,
    private val ipoConfig: IpoConfigStore,
    private val subscriptionStatsPollerHandler: SubscriptionStatsPollerHandler,
    private val obriMexSyncManager: ObriMexSyncManager,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    private val categoryManager: CategoryManager,
    private val bidsManager: BidManager2,
    private val context: Context
) : BaseViewModel(), ObriMexCallback {

    private val _timerText = MutableStateFlow<String?>(null)
    val timerTextFlow: StateFlow<String?> = _timerText.asStateFlow()

    private val _uiState = MutableStateFlow(IpoUiState(loading = true))
    val uiStateFlow: StateFlow<IpoUiState> = _uiState.asStateFlow()

    /**
     * Set only by applyObriMex; buildSubmission (so saveBidSelection) and logIpoView read it and
     * throw if called before the first repository emission.
     */
    private lateinit var obriMex: DetailsData
    /**
     * Non-null while a countdown runs; startTimer returns early while it is set, and stopTimer
     * clears it so a new countdown can start.
     */
    private var countdownTimer: CountdownController? = null
    /**
     * Lets observeApplications start the poller only once, although applyObriMex runs on every
     * repository emission; it is never reset.
     */
    private var isObservingApplications = false
    /**
     * Empty when the key is missing; init then starts no loading, and uiStateFlow stays at loading
     * = true.
     */
    val ppRefId: String = savedStateHandle.get<String>("ppRefId").orEmpty()
    private val source: String = savedStateHandle.get<String>("source").orEmpty()

    private val _isBidAllowed = MutableStateFlow<Boolean>(false)
    val isBidAllowedFlow = _isBidAllowed.asStateFlow()

    /**
     * With default settings there is no replay, so a toast emitted while nothing collects events
     * is dropped.
     */
    private val _events = MutableSharedFlow<ToastEvent>()
    val events: SharedFlow<ToastEvent> = _events

    /**
     * All three loads start together and run independently; none waits for another.
     */
    init {
        if (ppRefId.isNotEmpty()) {
            syncObriMex()
            loadSubscriptionStats()
            refreshBidStatus()
        }
    }

    /**
     * Suspends because emit on this shared flow can wait for its collectors.
     */
    suspend fun emitCancellationToastEvent() {
        val message = context.getString(R.string.cancellation_toast_msg)
        _events.emit(ToastEvent(ResultStatus.Success, message))
    }

    /**
     * Null when categoryManager finds nothing to offer; null applications are passed as an empty
     * list.
     */
    private fun buildSubmission(): CategoryData? {
        return categoryManager.buildAvailability(
            obriMex.categories,
            obriMex.applications.orEmpty()
        )
    }

    /**
     * The flag changes only when the call succeeds with non-null data; otherwise it keeps its
     * previous value, false at start.
     */
    private fun refreshBidStatus() {
        viewModelScope.launch {
            val result = ipoRepository.getIpoUserStatus()
            val data = result.data

            if (result.isSuccess && data != null) {
                _isBidAllowed.update { IpoAvailability.fromName(data.status).isBlocked }
            }
        }
    }


    /**
     * Bids are created for the submission's selected category and then stored in the repository.
     */
    private fun storeBid(submission: CategoryData) {
        val updatedBid = bidsManager.createBidsForCategory(submission.selectedCategory)

        ipoRepository.setBidDetails(updatedBid)
    }

    /**
     * The catalogue is stored before the bids; nothing is saved when buildSubmission returns null.
     */
    fun saveBidSelection() {
        val submission = buildSubmission()
        if (submission != null) {
            ipoRepository.setCatalogue(submission)
            storeBid(submission)
        }
    }

    private fun logIpoEvent(name: String) {
        ipoAnalyticsLogger.trackScripLoaded(source, name)
    }

    // ------------------------------------------------------------------------
    // UI Updates
    // ------------------------------------------------------------------------

    private fun applyApplications(applications: List<SubscriptionPollResponse>, source: String) {
        // Only the application matching this screen's ppRefId is used; if none matches, the poll
        // result is dropped and the state is unchanged.
        val userApplication = applications.firstOrNull { it.ppRefId == ppRefId } ?: return
        val subscription = userApplication.subscription

        // A copy, so the new list is swapped into the state rather than the current list being
        // changed in place; null when no elements exist yet.
        val currentElements = _uiState.value.elements?.toMutableList()
        // Null when the elements contain no APPLY_IPO entry
        val tabEntry = currentElements?.withIndex()?.firstOrNull { it.value?.type == IpoElementType.APPLY_IPO }

        val tabIndex = tabEntry?.index
        val tabElement = tabEntry?.value

        val config = obriMexTransformer.getSubscriptionConfig(
            subscriptionStatus = IpoSubscriptionStatus.fromName(subscription.status),
            source = source
        )

        // The card is patched only when an APPLY_IPO element holds an IpoBiddingCard; otherwise
        // the poll result leaves the state, including loading, untouched.
        if (tabIndex != null && tabIndex != -1 && tabElement != null && tabElement.element is IpoBiddingCard) {
            val updatedCard =
                tabElement.element.copy(subscriptionStatsData = obriMexTransformer.mapListedIpos(
                    subscription,
                    config.subscription
                )
                )

            // Only the APPLY_IPO element is replaced, so the rest of the mapped details stay as
            // built by applyObriMex.
            currentElements?.set(tabIndex, tabElement.copy(element = updatedCard))
            // Also clears loading and error, so a poll result can end the loading state.
            _uiState.update { it.copy(loading = false, error = "", elements = currentElements) }
        }
    }

    fun logIpoView() {
        // obriMex is lateinit, so calling this before the first details emission throws
        // UninitializedPropertyAccessException.
        val obriMexResponse = obriMex

        val phase = IpoPhase.fromName(obriMexResponse.status).toApiName()

        // Null applications give an empty list, so the event is still sent.
        val categories = obriMexResponse.applications?.map { it.applicationNumber }.orEmpty()

        ipoAnalyticsLogger.trackDetailsBiddingCard(
            ppRefId, phase, categories
        )
    }

    /**
     * Every emission rebuilds all elements, so an earlier poller patch to the APPLY_IPO card is
     * overwritten until the next poll result arrives.
     */
    private fun applyObriMex(data: DetailsData, source: String) {
        obriMex = data

        _uiState.update {
            it.copy(
                loading = false,
                error = "",
                elements = obriMexTransformer.mapObriMex(
                    response = data,
                    applications = applicationsDataTransformer.buildCards(data.applications.orEmpty()),
                    source = source
                )
            )
        }

        // Called on every emission; the isObservingApplications guard keeps it to a single poller
        // collection.
        observeApplications(source)
    }

    // ------------------------------------------------------------------------
    // Data Sync & Observers
    // ------------------------------------------------------------------------

    /**
     * Triggers sync via Sync Manager.
     * Results are received via [onDetailsLoaded] or [onError].
     */
    private fun syncObriMex() {
        obriMexSyncManager.loadDetails(ppRefId, this)
    }

    private fun observeApplications(source: String) {
        if (isObservingApplications) return
        isObservingApplications = true
        launchInLifecycle {
            // Poller errors are ignored here
            subscriptionStatsPollerHandler.pollAllStats { _: ErrorResponse? -> }
                .collect { applications ->
                    applyApplications(applications, source)
                }
        }
    }

    /**
     * Receives the synced details; nothing is done with them here.
     */
    override fun onDetailsLoaded(detailsData: DetailsData) {
    }

    /**
     * Receives Error from Sync.
     */
    override fun onError(error: ErrorResponse?) {
        // Only the status fields change; elements already mapped stay in place.
        _uiState.update {
            it.copy(
                loading = false,
                error = context.getString(R.string.something_went_wrong),
                isError = true
            )
        }
    }

    fun logCtaClick(ctaId: String) {
        ipoAnalyticsLogger.trackDetailsCtaClicked(ctaId)
    }

    fun logBackPress() {
        ipoAnalyticsLogger.trackRhpDownload()
    }

    fun logSectionView(section: String, ppRefId: String) {
        ipoAnalyticsLogger.trackDetailsSectionClicked(section, ppRefId)
    }

    fun logSubsectionView(section: String, subsection: String) {
        ipoAnalyticsLogger.trackDetailsSubSectionClicked(section, subsection)
    }

    /**
     * Stops the countdown so no ticks are delivered after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    /**
     * Public and also called from init; each call launches another collection of the repository
     * flow.
     */
    fun loadSubscriptionStats() {
        // Cleared again by applyObriMex on data or by onError.
        _uiState.update { it.copy(loading = true, error = "") }

        viewModelScope.launch {
            val pollingConfig = ipoConfig.getSubscriptionStatsConfig()

            // Null emissions are skipped; each non-null one rebuilds the state and sends an
            // analytics event.
            ipoRepository.filterByPpRefId(ppRefId).filterNotNull().collect { details ->
                applyObriMex(details, pollingConfig)
                logIpoEvent(details.ppRefId)
            }
        }
    }

    /**
     * A second call while a countdown exists is ignored, even with a different target; stopTimer
     * must run first.
     */
    fun startTimer(targetEpochMillis: Long) {
        if (countdownTimer != null) {
            return
        }

        // onTick publishes the formatted remaining time to timerTextFlow, and onFinish clears it.
        countdownTimer = CountdownController(
            elapsedMillis = serverTime.getServerTimeSync(),
            durationMillis = targetEpochMillis,
            onTick = { millis -> _timerText.value = DateFormatter.formatDuration(millis) },
            onFinish = { _timerText.value = null })
        countdownTimer?.start()
    }

    /**
     * Works when no timer exists and always resets the text to null.
     */
    fun stopTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
        _timerText.value = null
    }
}
