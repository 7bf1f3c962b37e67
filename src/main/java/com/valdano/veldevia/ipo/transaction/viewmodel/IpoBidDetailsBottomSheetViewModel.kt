/*
 * Builds the bid-details view state for one IPO by combining the repository's amount, bid-update
 * and per-ppRefId details flows. Each combination is mapped through IpoBidDetailsMapper into a
 * StateFlow. Observation starts in init, and the state stays null until all three sources have
 * emitted a non-null value.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.ipo.model.DetailsData
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import ipo.analytics.IpoAnalyticsTracker
import ipo.bid.update.BidUpdate
import ipo.bidding.IpoBidDetailsMapper
import ipo.local.IpoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class IpoBidDetailsBottomSheetViewModel(ipoRepository: IpoRepository,
                                        dataTransformer: IpoBidDetailsMapper,
                                        ipoAnalyticsLogger: IpoAnalyticsTracker,
                                        savedStateHandle: SavedStateHandle) : BaseViewModel() {
    private val repository: IpoRepository = ipoRepository
    private val transformer: IpoBidDetailsMapper = dataTransformer
    private val analyticsLogger: IpoAnalyticsTracker = ipoAnalyticsLogger
    /**
     * Read once at construction; a missing argument gives an empty id instead of failing.
     */
    private val ppRefId: String = savedStateHandle.get<String>("ppRefId") ?: ""

    /**
     * Event flow for bid details data
     */
    private val bidDetailsState = MutableStateFlow<IpoBidListVM?>(null)
    /**
     * A read-only view of the state; it is null before the first combined emission, so collectors
     * must handle null.
     */
    val bidDetailsFlow: StateFlow<IpoBidListVM?> get() = bidDetailsState

    init {
        observeBidDetails()
    }

    /**
     * Updates the bid details state based on the repository data
     */
    private fun observeBidDetails() {
        launchInLifecycleScope {
            // combine emits only after every source has emitted at least once, then recomputes
            // when any of them changes. filterNotNull keeps a cleared source from wiping the last
            // state. distinctUntilChanged skips equal repeats. The empty collect() only drives the
            // lambda for its side effect.
            combine(
                repository.amountFlow.filterNotNull().distinctUntilChanged(),
                repository.bidDetails.filterNotNull().distinctUntilChanged(),
                repository.filterByPpRefId(ppRefId).filterNotNull().distinctUntilChanged()
            ) { applicationId, bidUpdate, details ->
                updateState(applicationId, bidUpdate, details)
            }.collect()
        }
    }

    /**
     * Updates the internal state based on input parameters
     */
    private fun updateState(applicationId: Long, bidUpdate: BidUpdate, details: DetailsData) {
        // The value from amountFlow is passed to the mapper as amountPayable.
        bidDetailsState.value = transformer.buildTransactionDetails(
            amountPayable = applicationId,
            bidDetails = bidUpdate,
            obriMex = details
        )
    }
}
