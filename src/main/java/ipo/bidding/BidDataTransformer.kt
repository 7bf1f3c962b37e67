package ipo.bidding

import app.ipo.model.Category
import app.ipo.model.InvestmentDetails
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoAmountInfoVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoHeaderVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoTextWithRouteVM
import hurdle.types.BidFlowType
import ipo.bid.CategoryData
import ipo.bid.update.BidUpdate

/**
 * Turns the bid screen's state (bids, category, amounts) into what the screen shows.
 */
interface BidDataTransformer {
    fun buildBidItems(
        bidsValidationResult: BidUpdate,
        investmentDetails: InvestmentDetails,
        categoryData: CategoryData
    ): IpoBidDetailsVM

    fun buildIssueHeader(priceLow: Long, priceHigh: Long, lotSize: Int, name: String, logo: String): IpoHeaderVM

    fun buildAmountInfo(
        bidsValidationResult: BidUpdate,
        amount: Long,
        ipoBidFlowType: BidFlowType,
        flag: Boolean,
        selectedCategory: Category,
        loading: Boolean,
        status: String
    ): IpoAmountInfoVM

    fun buildCategoryText(categoryData: CategoryData, ppRefId: String): IpoTextWithRouteVM
}
