/*
 * Presents one IpoRepository over two sources: state reads and writes go straight to the local
 * store, and suspend calls go to the network repository. No method combines the two, so this class
 * never writes network results into the local store; callers must save them through the setters.
 * The network calls' return types are inferred from IpoNetworkRepository.
 */
package ipo.local

import app.ipo2.BidApplicationRequest
import app.ipo.model.Category
import app.ipo.model.DetailsData
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository
import ipo.bid.CategoryData
import ipo.bid.update.BidUpdate
import ipo2.ObriMexRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class IpoRepositoryImpl(
    private val localStore: IpoLocalRepository,
    private val networkRepository: IpoNetworkRepository
) : IpoRepository {

    override val bidDetails: StateFlow<BidUpdate?>
        get() = localStore.bidDetails

    override fun setCategory(category: Category) {
        localStore.setCategory(category)
    }

    override fun setCatalogue(cat: CategoryData) {
        localStore.setCatalogue(cat)
    }

    /**
     * Suspends on the network call; nothing here catches errors, so failures reach the caller
     * unchanged.
     */
    override suspend fun getIpoApplication(ipoId: String, serial: String) =
        networkRepository.getIpoApplication(ipoId, serial)

    override fun setBidDetails(bidDetails: BidUpdate) {
        localStore.setBidDetails(bidDetails)
    }

    override val catalogue: StateFlow<CategoryData?>
        get() = localStore.catalogue
    override val pendingBidDetails: StateFlow<BidUpdate?>
        get() = localStore.pendingBidDetails
    override fun setPendingBidDetails(bidDetails: BidUpdate) {
        localStore.setPendingBidDetails(bidDetails)
    }

    override fun setSession(session: DetailsData?) {
        localStore.setSession(session)
    }

    /**
     * Unlike the other state properties, category returns a snapshot of the current value, so
     * callers get no updates and see null until setCategory has been called.
     */
    override val category: Category?
        get() = localStore.category.value
    override val lastSyncTime: StateFlow<Long>
        get() = localStore.lastSyncTime

    /**
     * Delegates so that filtering runs on the local session flow; the result emits only sessions
     * whose ppRefId matches.
     */
    override fun filterByPpRefId(ppRefId: String): Flow<DetailsData?> = localStore.filterByPpRefId(ppRefId)

    override fun setLastSyncTime(time: Long) {
        localStore.setLastSyncTime(time)
    }

    override val amountFlow: StateFlow<Long?>
        get() = localStore.amountFlow

    override fun saveBidAmount(amount: Long) {
        localStore.saveBidAmount(amount)
    }

    /**
     * Arguments are passed in the same order, so the network repository's signatures decide what
     * applicationNumber and ipoId mean.
     */
    override suspend fun modifyBid(request: BidApplicationRequest, applicationNumber: String) =
        networkRepository.modifyBid(request, applicationNumber)

    override suspend fun verifyVpa(upiId: String) =
        networkRepository.verifyVpa(upiId)

    override suspend fun applyBid(request: BidApplicationRequest, ipoId: String) =
        networkRepository.applyBid(request, ipoId)

    override suspend fun getIpoUserStatus() =
        networkRepository.getIpoUserStatus()

    override suspend fun getIpoHomeData(body: ObriMexRequestBody) =
        networkRepository.getIpoHomeData(body)

    override suspend fun cancelBid(applicationNumber: String, ipoId: String) =
        networkRepository.cancelBid(applicationNumber, ipoId)

    override suspend fun getIpoCompanyDetailsData(pgRefId: String, bodyParams: HashMap<String, String>) =
        networkRepository.getIpoCompanyDetailsData(pgRefId, bodyParams)

    /**
     * Passes the list of pgRefId values through unchanged; any handling of an empty list is left
     * to the network repository.
     */
    override suspend fun getIpoStats(pgRefId: List<String>) =
        networkRepository.getIpoStats(pgRefId)
}
