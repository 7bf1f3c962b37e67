/*
 * Keeps IPO screen state in memory as StateFlows. Each setter overwrites one flow's value, and
 * each property exposes that flow as a read-only StateFlow. Values start as null, or 0 for the
 * sync time, and live only as long as the instance. The session flow has no direct reader; it is
 * observed only through filterByPpRefId, which wraps it so collectors see just the sessions for
 * one ppRefId.
 */
package ipo.local

import app.ipo.model.Category
import app.ipo.model.DetailsData
import ipo.bid.CategoryData
import ipo.bid.update.BidUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IpoLocalStore : IpoLocalRepository {
    /**
     * Nullable, so setSession(null) clears the session; filtered collectors then receive nothing
     * rather than null.
     */
    private val session: MutableStateFlow<DetailsData?> = MutableStateFlow(null)
    private val _bidDetails: MutableStateFlow<BidUpdate?> = MutableStateFlow(null)
    private val _pendingBidDetails: MutableStateFlow<BidUpdate?> = MutableStateFlow(null)
    /**
     * Starts at 0 until setLastSyncTime is called; any Long is stored as given.
     */
    private val _lastSyncTime = MutableStateFlow(0L)
    private val _catalogue: MutableStateFlow<CategoryData?> = MutableStateFlow(null)
    private val _category: MutableStateFlow<Category?> = MutableStateFlow(null)
    private val _amount: MutableStateFlow<Long?> = MutableStateFlow(null)

    /**
     * Typed as StateFlow so callers cannot write to it; writes go through setBidDetails.
     */
    override val bidDetails: StateFlow<BidUpdate?>
        get() = _bidDetails

    override fun setCategory(category: Category) {
        this._category.value = category
    }

    override fun setCatalogue(cat: CategoryData) {
        this._catalogue.value = cat
    }

    override fun setBidDetails(bidDetails: BidUpdate) {
        _bidDetails.value = bidDetails
    }

    override val catalogue: StateFlow<CategoryData?>
        get() = _catalogue

    override val pendingBidDetails: StateFlow<BidUpdate?>
        get() = _pendingBidDetails

    override fun setPendingBidDetails(bidDetails: BidUpdate) {
        _pendingBidDetails.value = bidDetails
    }

    override fun setSession(session: DetailsData?) {
        this.session.value = session
    }

    override val category: StateFlow<Category?>
        get() = _category

    override val lastSyncTime: StateFlow<Long>
        get() = _lastSyncTime

    // Emits only the session details whose ppRefId matches the given one.
    override fun filterByPpRefId(ppRefId: String): Flow<DetailsData?> =
        RefIdFilteredFlow(session, ppRefId)

    /**
     * Works as a hand-written filter operator: collecting it collects the upstream flow and
     * forwards each value through RefIdMatchCollector.
     */
    class RefIdFilteredFlow(
        private val upstream: Flow<DetailsData?>,
        private val ppRefId: String
    ) : Flow<DetailsData?> {
        // When upstream is the session StateFlow, this call never returns on its own, because a
        // StateFlow never completes; cancel the collecting coroutine to stop it.
        override suspend fun collect(
            collector: FlowCollector<DetailsData?>
        ) {
            upstream.collect(
                RefIdMatchCollector(
                    downstream = collector,
                    ppRefId = ppRefId
                )
            )
        }

        class RefIdMatchCollector(
            private val downstream: FlowCollector<DetailsData?>,
            private val ppRefId: String
        ) : FlowCollector<DetailsData?> {
            /**
             * Drops null and non-matching sessions instead of emitting null. For example, with
             * ppRefId A, the sessions A, null, B, A reach downstream as A, A.
             */
            override suspend fun emit(value: DetailsData?) {
                value?.takeIf { it.ppRefId == ppRefId }?.let {
                    downstream.emit(it)
                }
            }
        }
    }

    override fun setLastSyncTime(time: Long) {
        this._lastSyncTime.value = time
    }

    override val amountFlow: StateFlow<Long?>
        get() = _amount

    /**
     * Assigning the same amount again does not re-notify collectors, because a StateFlow skips
     * values equal to the current one.
     */
    override fun saveBidAmount(amount: Long) {
        _amount.value = amount
    }
}
