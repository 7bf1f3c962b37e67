package ipo.bidding

import android.content.Context
import app.format.formatToOptionalDecimalWithCommas
import app.ipo.bidding.BidsManager
import app.ipo.details.ResIds
import app.ipo.model.Category
import app.ipo.model.DetailsData
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidFooterVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidListVM
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.BidUpdate
import ipo.model.StatsTable
import ipo.model.StatsTableCell

/**
 * Builds the bid tables shown after bidding, one table per enabled bid.
 */
class IpoBidDetailsMapper(
    private val context: Context,
    private val bidsManager: BidsManager
) : IxsaVo {

    /**
     * Only bids that bidsManager assigns to this category are shown.
     */
    override fun buildBidDetails(bids: List<IpoBidDetailsItemResponse>, lotSize: Int, category: Category): List<StatsTable> {
        val clientBids = bidsManager.getBidsForCategory(bids, category)
        return buildBidDetailsItems(clientBids, lotSize)
    }

    /**
     * Unlike buildBidDetails, this uses every bid in the update without filtering by category.
     * Disabled bids are still dropped.
     */
    fun buildTransactionDetails(
        amountPayable: Long,
        bidDetails: BidUpdate,
        obriMex: DetailsData
    ): IpoBidListVM {
        val footer = IpoBidFooterVM(
            context.getString(ResIds.amountPayable),
            amountPayable.formatToOptionalDecimalWithCommas()
        )
        val clientBids = buildBidDetailsItems(
            bidDetails.bids,
            obriMex.investmentDetails.lotSize
        )
        return IpoBidListVM(
            title = context.getString(ResIds.bidDetails),
            footer = footer,
            clientBids = clientBids
        )
    }

    private fun buildBidDetailsItems(
        clientBids: List<IpoBidDetailsItemResponse>,
        lotSize: Int
    ): List<StatsTable> {
        // The singular or plural label depends on lotSize, not on the total share count.
        val shareLabelRes = if (lotSize > 1) ResIds.shares else ResIds.share
        val shareTitle = context.getString(shareLabelRes)
        // Disabled bids are removed before numbering, so headings run 1..n over enabled bids with
        // no gaps.
        return clientBids.filter { it.isEnabled }.mapIndexed { index, item ->
            val lotShares = "(" + (item.lots.times(lotSize)) + " " + shareTitle + ")"
            val stats = buildDetailRows(item, lotShares)
            StatsTable(
                heading = "${context.getString(ResIds.bidHeading)} ${index.plus(1)}",
                stats = stats
            )
        }
    }

    /**
     * The lot cell carries the share-count text in its width field.
     */
    private fun buildDetailRows(
        clientBidResponse: IpoBidDetailsItemResponse,
        lotShares: String
    ) = listOf(
        StatsTableCell(
            key = context.getString(ResIds.price),
            value = clientBidResponse.bidPrice.formatToOptionalDecimalWithCommas(),
            field = "price"
        ),
        StatsTableCell(
            key = context.getString(ResIds.lot),
            value = clientBidResponse.lots.toString(),
            width = lotShares,
            field = "lot"
        )
    )

}
