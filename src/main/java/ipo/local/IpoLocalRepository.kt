package ipo.local

import app.ipo.model.Category
import app.ipo.model.DetailsData
import ipo.bid.CategoryData
import ipo.bid.update.BidUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The IPO flow's state kept on the device while the user moves between its screens.
 */
interface IpoLocalRepository {
    val bidDetails: StateFlow<BidUpdate?>
    val catalogue: StateFlow<CategoryData?>
    val pendingBidDetails: StateFlow<BidUpdate?>
    val category: StateFlow<Category?>
    val lastSyncTime: StateFlow<Long>
    val amountFlow: StateFlow<Long?>

    fun setCategory(category: Category)

    fun setCatalogue(cat: CategoryData)

    fun setBidDetails(bidDetails: BidUpdate)

    fun setPendingBidDetails(bidDetails: BidUpdate)

    fun setSession(session: DetailsData?)

    fun filterByPpRefId(ppRefId: String): Flow<DetailsData?>

    fun setLastSyncTime(time: Long)

    fun saveBidAmount(amount: Long)
}
