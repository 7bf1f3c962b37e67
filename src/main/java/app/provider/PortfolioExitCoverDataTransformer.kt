package app.provider

import android.content.Context
import app.format.AmountFormatter
import app.portfolio3.StringResources
import app.ui.theme.ColorToken
import cards2.CTAi
import cards2.CoverPositionsWrapper
import orders2.MultiLegOrder
import portfolio.model.ExitPortfolioLegVM
import portfolio.model.PortfolioClickVM
import portfolio.model.PortfolioExitGroupItemVM
import portfolio.model.PortfolioExitGroupVM
import portfolio.model.PortfolioExitItem
import portfolio.model.PortfolioExitTitle
import portfolio.model.StatsList

/** The exit sheet of a cover position: one card per cover order, its entry leg and its exit legs. */
class PortfolioExitCoverDataTransformer(private val context: Context) : ListMapper {
    override fun map(data: List<Any?>): PortfolioExitItem =
        groupExitItem(context, data.map { it as CoverPositionsWrapper }.map { it.zennoVioCoverListItemResponse to it.onCTAClicks })
}

/**
 * One card per group order: the entry leg (side, quantity and price), then its legs; the card's
 * button exits that order (the second handler, with the order id), and exit all exits every one.
 */
internal fun groupExitItem(context: Context, orders: List<Pair<MultiLegOrder, List<CTAi>>>): PortfolioExitItem {
    val items = orders.map { (order, onCTAClicks) ->
        val price = AmountFormatter.formatPaiseAsRupees(if (order.limitPrice != 0L) order.limitPrice else (order.averagePrice * 100).toLong())
        PortfolioExitGroupItemVM(
            orderId = order.orderId,
            header = order.instrumentDetails.name,
            exitPortfolioLegVM = ExitPortfolioLegVM(legTitle("${order.transactionType} ${order.quantity} @ $price"), StatsList(), 0),
            exitPortfolioExitLegVMs = order.legOrders.map { ExitPortfolioLegVM(legTitle("${it.transactionType} ${it.orderType} ${it.orderStatus}"), StatsList(), 0) },
            onSecondaryCTAClick = PortfolioClickVM(context.getString(StringResources.exit_text)) { onCTAClicks.getOrNull(1)?.invoke(it) },
            onPrimaryCTAClick = PortfolioClickVM("") { onCTAClicks.getOrNull(0)?.invoke(it) }
        )
    }
    return PortfolioExitGroupVM(items) {}
}

private fun legTitle(text: String) = PortfolioExitTitle(text, listOf(ColorToken.TEXT_PRIMARY))
