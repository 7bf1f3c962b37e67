package ipo.local

import app.ipo.model.Application2
import app.ipo.model.Category
import app.ipo.model.DetailsData
import app.ipo.model.IpoUserData
import app.ipo.model.IssueStatuses
import app.ipo2.BidApplicationRequest
import com.valdano.veldevia.core.network.response.BaseResponse
import ipo.bid.CategoryData
import ipo.bid.update.BidUpdate
import ipo2.ObriMexRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import upi.vpa.UpiVpaInfo

/**
 * One door to the IPO data: the flow's local state and the IPO API calls.
 */
interface IpoRepository {
    val bidDetails: StateFlow<BidUpdate?>
    val catalogue: StateFlow<CategoryData?>
    val pendingBidDetails: StateFlow<BidUpdate?>
    val category: Category?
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

    suspend fun getIpoApplication(ipoId: String, serial: String): BaseResponse.Outcome<Application2>

    suspend fun modifyBid(request: BidApplicationRequest, applicationNumber: String): BaseResponse.Outcome<Application2>

    suspend fun verifyVpa(upiId: String): BaseResponse.Outcome<UpiVpaInfo>

    suspend fun applyBid(request: BidApplicationRequest, ipoId: String): BaseResponse.Outcome<Application2>

    suspend fun getIpoUserStatus(): BaseResponse.Outcome<IpoUserData>

    suspend fun getIpoHomeData(body: ObriMexRequestBody): BaseResponse.Outcome<IssueStatuses>

    suspend fun cancelBid(applicationNumber: String, ipoId: String): BaseResponse.Outcome<Application2>

    suspend fun getIpoCompanyDetailsData(pgRefId: String, bodyParams: HashMap<String, String>): BaseResponse.Outcome<DetailsData>

    suspend fun getIpoStats(pgRefId: List<String>): BaseResponse
}
