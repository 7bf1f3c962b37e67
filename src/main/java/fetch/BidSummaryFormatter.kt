/*
 * Turns a list of bids into one titled stats table per bid, each with a price row and a lot row.
 * formatBids only delegates to buildBidSections, which picks the share label, numbers the tables
 * in list order and hands each bid to buildBidRows.
 */
package fetch

import android.content.Context
import app.R
import app.format.AmountFormatter
import app.ipo.model.Bid
import ipo.model.StatsTable
import ipo.model.StatsTableCell

class BidSummaryFormatter(private val context: Context) {
    fun formatBids(bids: List<Bid>, lotSize: Int): List<StatsTable> = buildBidSections(
        bids = bids,
        lotSize = lotSize
    )

    private fun buildBidSections(bids: List<Bid>, lotSize: Int): List<StatsTable> {
        // The plural label is used only when lotSize exceeds 1, so a lotSize of 0 or below gets
        // the singular label.
        val lotLabel =
            if (lotSize > 1) context.getString(R.string.shares) else context.getString(R.string.share)

        return bids.mapIndexed { index, bid ->
            val shares = bid.lots * lotSize
            val subDetail = "($shares $lotLabel)"
            val bidCells = buildBidRows(bid, subDetail)
            val bidHeader = context.getString(R.string.bid_without_colon)
                .uppercase()
            StatsTable(
                title = "$bidHeader ${index + 1}",
                tableItems = bidCells
            )
        }
    }

    private fun buildBidRows(bid: Bid, subDetail: String): List<StatsTableCell> = listOf(
        StatsTableCell(
            key = context.getString(R.string.price),
            value = if (bid.cutoff) {
                context.getString(R.string.cut_off)
            } else {
                bid.price?.let { paise -> AmountFormatter.formatPaise(paise) }.toString()
            },
            widgetTag = "price"
        ),
        StatsTableCell(
            key = context.getString(R.string.lot),
            value = bid.lots.toString(),
            subtitle = subDetail,
            widgetTag = "lot"
        )
    )
}
