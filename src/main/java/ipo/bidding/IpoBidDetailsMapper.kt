/*
 * Turns bid responses into display tables, one StatsTable for each enabled bid, holding a price
 * row and a lot row. buildBidDetails first has the bids manager assign the given category to the
 * bids. buildTransactionDetails skips that step and wraps the same tables in a list view model
 * with a localized header and an amount-payable footer. Both paths share buildBidDetailsItems, so
 * any change to row layout or numbering shows up in both.
 */
package ipo.bidding

import android.content.Context
import app.format.AmountFormatter
import app.ipo.bidding.BidManager2 as BidsManager
import app.ipo.details.ResIds
import app.ipo.model.Bid
import app.ipo.model.Category
import app.ipo.model.DetailsData
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidFooterVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidListVM
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.BidUpdate
import ipo.model.StatsTable
import ipo.model.StatsTableCell

class IpoBidDetailsMapper(
    private val context: Context,
    private val bidsManager: BidsManager
) : IxsaVo {

    override fun buildBidDetails(bids: List<Bid>, lotSize: Int, category: Category): List<StatsTable> {
        val clientBids = bidsManager.assignCategory(bids, category)
        return buildBidDetailsItems(clientBids, lotSize)
    }

    fun buildTransactionDetails(
        amountPayable: Long,
        bidDetails: BidUpdate,
        obriMex: DetailsData
    ): IpoBidListVM {
        val footer = IpoBidFooterVM(
            context.getString(ResIds.amountPayable),
            AmountFormatter.formatPaise(amountPayable)
        )
        val clientBids = buildBidDetailsItems(
            bidDetails.bids,
            obriMex.investmentDetails.lotSize
        )
        return IpoBidListVM(
            header = context.getString(ResIds.bidDetails),
            footer = footer,
            bids = clientBids
        )
    }

    private fun buildBidDetailsItems(
        clientBids: List<IpoBidDetailsItemResponse>,
        lotSize: Int
    ): List<StatsTable> {
        // The singular or plural label depends only on lotSize, not on how many shares a single
        // bid adds up to.
        val shareLabelRes = if (lotSize > 1) ResIds.shares else ResIds.share
        val shareTitle = context.getString(shareLabelRes)
        // Disabled bids are dropped before mapIndexed, so headings stay consecutive: enabled bids
        // at positions 0 and 2 get the numbers 1 and 2.
        return clientBids.filter { it.enabled }.mapIndexed { index, item ->
            val lotShares = "(" + (item.lots.times(lotSize)) + " " + shareTitle + ")"
            val stats = buildDetailRows(item, lotShares)
            StatsTable(
                title = "${context.getString(ResIds.bidHeading)} ${index.plus(1)}",
                tableItems = stats
            )
        }
    }

    private fun buildDetailRows(
        clientBidResponse: IpoBidDetailsItemResponse,
        lotShares: String
    ) = listOf(
        StatsTableCell(
            key = context.getString(ResIds.price),
            value = AmountFormatter.formatPaise(clientBidResponse.bidPrice),
            widgetTag = "price"
        ),
        StatsTableCell(
            key = context.getString(ResIds.lot),
            value = clientBidResponse.lots.toString(),
            subtitle = lotShares,
            widgetTag = "lot"
        )
    )

}
