/*
 * Backs an IPO application details screen, using the `orderId` and `ppRefId` read from saved
 * state. When `orderId` is present, it watches the locally stored order and fetches the
 * application from the network, saving the result locally. Each stored row that arrives is parsed
 * into `details`, and the bid table, screen model and button flags are derived from it. Modifying
 * a bid cancels it through `IpoRepository`, then asks the details loader to call back into this
 * class, which stores same-level categories and emits a route. One-shot UI signals go out through
 * shared flows and screen state through state flows.
 */
package com.valdano.veldevia.ipo.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.ui.util.launchInLifecycle
import ipo.analytics.IpoAnalyticsTracker
import ipo.bidding.IxsaVo as BidDetailsTransformer
import app.ipo.bidding.BidManager2
import ipo.bid.CategoryData
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import obrimex.R
import app.ipo.details.TradingHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.order.error.OrderMapper
import app.ipo.model.Application2
import app.ipo.model.DetailsData
import app.navigation.route.Route
import app.orderbook.ui.OrderBookListItemMapper
import app.orderbook.ui.OrderBookStatusMapper
import app.orders3.OrderDetailsVM
import ipo.model.StatsTable
import ipo.status.toApiKey
import zennovio.impl.ZennoVioRepository
import ipo.local.IpoRepository
import server.time.ServerTimeProvider
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import app.ipo.details2.ObriMexCallback as DetailsCallback
import app.ipo.details2.DetailsLoader as DetailsSyncManager
import app.ipo.summary.TimelineMapper
import app.ipo.summary.isClosedBefore
import hurdle.types.BidFlowType
import ipo.bid.update.AcceptedUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull

class ApplicationDetailsViewModel constructor(
    private val zennoVioRepository: ZennoVioRepository,
    private val transformer: OrderBookStatusMapper,
    private val bidDetailsDataTransformer: BidDetailsTransformer,
    private val ipoRepository: IpoRepository,
    private val bidManager: BidManager2,
    private val detailsSyncManager: DetailsSyncManager,
    private val context: Context,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    private val zennoVioEntityTransformer: OrderBookListItemMapper,
    private val serverTime: ServerTimeProvider,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(), DetailsCallback {
    private val orderId: String = savedStateHandle.get<String>("orderId") ?: ""
    private val ppRefId: String = savedStateHandle.get<String>("ppRefId") ?: ""
    /**
     * Last application parsed from the local store; it stays null until the first emission, so
     * readers below either do nothing or fall back to defaults.
     */
    private var details: Application2? = null

    private val _ordersStateSource = MutableStateFlow<OrderDetailsVM?>(null)
    private val detailsState = _ordersStateSource.asStateFlow()
    private val ordersState = MutableStateFlow<List<StatsTable>>(emptyList())

    private val cancelEvents = MutableSharedFlow<Boolean>()
    private val syncEvents = MutableSharedFlow<Boolean>()
    private val resultEvents = MutableSharedFlow<Boolean>()

    private val detailsFlow = MutableStateFlow(false)
    private val loadingFlow = MutableStateFlow(false)
    private val toastEvents = MutableSharedFlow<Boolean>()
    private val modifyEvents = MutableSharedFlow<String>()
    private val submitEvents = MutableSharedFlow<SnackBarMessage>()
    private val loadingState = MutableStateFlow(false)
    private val loadingStateFlow = loadingState.asStateFlow()

    init {
        // Both loads start only with a non-empty `orderId`; `ppRefId` is not checked here and goes
        // to the network call as it is.
        if (orderId.isNotEmpty()) {
            loadOrder()
            fetchDetails()
        }
    }

    private fun loadOrder() {

        launchInLifecycle {
            // Null rows are skipped, and parsing runs on the IO dispatcher through `flowOn`, while
            // collection stays in the launching context.
            zennoVioRepository.observeIpoOrderById(orderId).filterNotNull().map {
                OrderMapper.parseOrderDetails(it.data)
            }.flowOn(Dispatchers.IO).collect {
                // Assigned first because `refreshUi` and `updateButtonState` read the field rather
                // than the parameter.
                details = it
                _ordersStateSource.value = transformer.toOrderDetails(it)
                refreshUi()
                updateButtonState(it)
            }
        }


    }

    private fun refreshUi() {
        details?.let { details ->
            ordersState.value =
                bidDetailsDataTransformer.buildBidDetails(details.bids, details.lotSize, details.category)
            // Runs after the table is rebuilt, so each emission also republishes the padded bid
            // list to the repository.
            updateBids()
        }
    }

    private fun updateButtonState(data: Application2) {
        // For example, an open timeline with a non-HNI category gives true for both flags, while
        // an HNI category gives false here but still true for `loadingFlow`.
        detailsFlow.value = !TradingHelper.isHniCategory(data.category.code) &&
                isDetailsStale()
        loadingFlow.value = isDetailsStale()
    }

    // True while the application's timeline has not closed yet at the current server time.
    private fun isDetailsStale(): Boolean = details?.let { data ->
        !isClosedBefore(data.eventTimeline, serverTime.getServerTimeSync())
    } ?: false

    private fun setModifyPending(pending: Boolean) {
        launchInLifecycle {
            cancelEvents.emit(pending)
        }
    }

    private fun setLoading(loading: Boolean) {
        launchInLifecycle {
            syncEvents.emit(loading)
        }
    }

    private fun removeBid() {
        details?.let { details ->
            ipoRepository.setCategory(details.category)
        }
    }

    fun fetchDetails() {
        // Cleared once the request returns, whether it succeeded or not; a successful result is
        // not pushed to the UI here but reaches it when `loadOrder` observes the saved row.
        loadingState.value = true
        launchInLifecycle {
            val result = ipoRepository.getIpoApplication(ppRefId, orderId)
            loadingState.value = false
            if (result.isSuccess) {
                val details = result.data
                details?.let {
                    withContext(Dispatchers.IO) {
                        zennoVioRepository.saveIpoOrder(zennoVioEntityTransformer.map(it))
                    }
                }
            }
        }
    }

    /**
     * Pads the stored bids up to the category's `bidCount` with fresh bids; e.g. bidCount 3 and
     * one stored bid gives offset 2, so two bids are created, and a negative offset adds none.
     */
    private fun updateBids() {
        val details = details ?: return
        val list = details.bids
        val category = details.category
        val offset = category.bidCount - list.size
        val data = bidManager.assignCategory(details.bids, category).toMutableList()
        for (i in 0 until offset) {
            data.add(bidManager.createBid(category, false))
        }
        ipoRepository.setBidDetails(
            AcceptedUpdate(data, true)
        )

    }

    fun cancelModifyAction() {
        setModifyPending(false)
    }

    fun showModifyingAction() {
        setModifyPending(true)
    }

    fun setLoadingDone() {
        setLoading(false)
    }

    fun getLoadingState(): StateFlow<Boolean> = loadingStateFlow

    /**
     * Empty name when no application has been parsed yet.
     */
    fun getDetailsNote() = details?.name ?: ""

    private fun showLoading() {
        setLoading(true)
    }

    fun getOrdersStateSource(): StateFlow<OrderDetailsVM?> = detailsState

    fun getOrdersStateFlow(): StateFlow<List<StatsTable>> = ordersState

    fun getModifyEvents(): SharedFlow<String> = modifyEvents

    fun getDetailsFlow(): StateFlow<Boolean> = detailsFlow

    fun getCancelEvents(): SharedFlow<Boolean> = cancelEvents

    fun getSyncEvents(): SharedFlow<Boolean> = syncEvents

    fun getResultEvents(): SharedFlow<Boolean> = resultEvents

    fun getLoadingFlow(): StateFlow<Boolean> = loadingFlow

    fun getToastEvents(): SharedFlow<Boolean> = toastEvents

    fun getSubmitEvents(): SharedFlow<SnackBarMessage> = submitEvents

    private fun showErrorToast() {
        launchInLifecycle {
            val message =
                SnackBarMessage(
                    status = ResultStatus.Error,
                    context.getString(R.string.unable_to_process_your_request)
                )
            submitEvents.emit(message)
        }
    }

    private fun clearLoadingFlag() {
        launchInLifecycle {
            toastEvents.emit(false)
        }
    }

    /**
     * The status key is resolved from `details` at the current server time, so it can be sent
     * before the first order emission while `details` is still null.
     */
    fun trackCtaClick(cta: String) {
        ipoAnalyticsLogger.trackBidDetailsCtaClicked(
            ppRefId,
            orderId,
            TimelineMapper.resolveOrderStatus(details, serverTime.getServerTimeSync()).toApiKey(),
            cta
        )
    }

    fun trackScreenView() {
        ipoAnalyticsLogger.trackBidDetailsShown(
            ppRefId,
            orderId,
            TimelineMapper.resolveOrderStatus(details, serverTime.getServerTimeSync()).toApiKey()
        )
    }

    /**
     * Only acts with a `ppRefId`: it raises the toast flag, republishes bids and the category,
     * then starts the details load, whose callbacks lower the flag again.
     */
    fun retry() {
        if (ppRefId.isNotEmpty()) {
            markSyncStarted()
            updateBids()
            removeBid()
            syncOrder()
        }
    }

    fun setSyncDone() {
        launchInLifecycle {
            resultEvents.emit(false)
        }
    }

    private fun markSyncStarted() {
        launchInLifecycle {
            toastEvents.emit(true)
        }
    }

    fun markSyncing() {
        launchInLifecycle {
            resultEvents.emit(true)
        }
    }

    /**
     * Invoked by the details loader started in `syncOrder`; the category list is stored before the
     * route is emitted.
     */
    override fun onDetailsLoaded(detailsData: DetailsData) {
        applyBidDetails(detailsData)
        clearLoadingFlag()
        launchInLifecycle {
            modifyEvents.emit(buildModifyPayload())
        }
    }

    private fun applyBidDetails(detailsData: DetailsData) {
        details?.let { storedDetails ->
            val category = storedDetails.category
            // Keeps only categories at the stored category's level; e.g. a level-2 category keeps
            // only level-2 entries from the loaded data.
            val sameLevelCategories =
                detailsData.categories.filter { it.level == category.level }
            ipoRepository.setCatalogue(
                CategoryData(category, sameLevelCategories)
            )
        }
    }

    /**
     * Builds the modify-flow route, using 0 as the blocked amount when no application is loaded.
     */
    private fun buildModifyPayload(): String {
        return Route.IpoRoute.IpoBidsRoute.withBid(
            BidFlowType.MODIFY.value,
            ppRefId,
            orderId,
            details?.blockedAmount ?: 0L
        )
    }

    /**
     * Raises the result flag, cancels the bid, then lowers the flag; the details reload and
     * `onSuccess` run only when the call succeeded with non-null data, otherwise a true value goes
     * to `syncEvents`.
     */
    fun confirmModify(onSuccess: () -> Unit) {
        launchInLifecycle {
            markSyncing()

            val data = ipoRepository.cancelBid(ppRefId, orderId)
            setSyncDone()

            if (data.isSuccess && data.data != null) {
                syncOrder()
                onSuccess()
            } else {
                showLoading()
            }

        }
    }

    private fun syncOrder() {
        detailsSyncManager.loadDetails(ppRefId, this)
    }

    /**
     * A suspend function, so the caller supplies the coroutine; unlike `showErrorToast`, it does
     * not launch one itself.
     */
    suspend fun emitSuccessToast() {
        val message =
            SnackBarMessage(
                ResultStatus.Success,
                context.getString(resources.R.string.modification_toast_msg)
            )
        submitEvents.emit(message)
    }

    /**
     * Clears the toast flag and posts the generic error snackbar; the `error` argument is not
     * read.
     */
    override fun onError(error: ErrorResponse?) {
        clearLoadingFlag()
        showErrorToast()
    }
}
