/*
 * Turns a bracket order into a card for the open-orders list. fetch casts the order to
 * BracketOrder and builds the header row through ItemPresenter and OrderMapper. If the group
 * status is closed, it returns that header alone. Otherwise it adds OrderMapper's card actions and
 * an exit section with two rows: a stop-loss row built from the trigger legs and a target row
 * built from the first regular leg. Every string comes from the Context held for the transformer's
 * lifetime.
 */
package fetching

import android.content.Context
import app.order.error.OrderMapper
import app.order.error.OrderStatusColors
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.orders2.OrderStrings
import app.result.fallback.ExitLegVM
import app.result.fallback.MultiLayerOrderItem
import app.result.fallback.OpenOrderItem
import app.result.fallback.OpenOrderScreenState
import app.result.fallback.OpenOrderSuccessItem
import app.result.fallback.SingleLayerOrderItem
import orders2.BracketOrder
import orders2.BracketOrderAttributes
import orders2.LegOrder
import orders2.Order
import uistate.DiscoveryState
import app.ui.theme.ColorToken
/**
 * Fetcher for bracket orders; the resolver hands it out for the BP_SL variety.
 */
class BracketOrderTransformer(
    private val context: Context,
    private val uiElementsProvider: ItemPresenter,
) : Fetcher {

    /**
     * Returns a bare SingleLayerOrderItem for a closed group, and a MultiLayerOrderItem of header,
     * actions and exit section otherwise.
     */
    override suspend fun fetch(order: Order): OpenOrderItem {
        // The cast throws ClassCastException for any other Order subtype, so only bracket orders
        // may reach this method.
        val o = order as BracketOrder
        val top = buildItem(order)

        // A closed group gets no actions or exit legs, so its trigger and regular legs are never
        // looked up.
        if (OrderStatusMapper.isClosed(o.groupOrderStatus)) return top

        val mid = buildCardActions(order)
        val bottom = buildBracketSummary(o, OrderMapper.getTriggerLegs(order), OrderMapper.getRegularLegs(order))

        return MultiLayerOrderItem(top, mid, bottom)
    }

    private fun buildCardActions(order: Order) = OrderMapper.buildOrderItem(order, context)

    /**
     * Builds the exit section; its three header colors end in STATUS_ERROR, where the cover
     * order's end in STATUS_SUCCESS.
     */
    private fun buildBracketSummary(order: BracketOrder, triggerLegs: List<LegOrder>, regularLegs: List<LegOrder>): ExitLegVM {
        val rupee = context.getString(OrderStrings.rupee)

        val attrs = order.derivedBracketOrderAttributes
        // The header names the transaction type that OrderMapper returns as the opposite of the
        // order's own.
        val title = OrderMapper.getTransactionTitle(context, OrderMapper.getOppositeTransactionType(order.transactionType))
        val row1 = buildPrimaryRow(triggerLegs, attrs, order)
        val row2 = buildSecondaryRow(rupee, order, attrs, regularLegs)

        return ExitLegVM(
            header = title,
            headerColors = listOf(ColorToken.TEXT_MEDIUM_LITE, ColorToken.TEXT_MEDIUM_LITE, ColorToken.STATUS_ERROR),
            exitLegItems = listOf(row1, row2),
        )
    }

    /**
     * Fills the header row from ItemPresenter. time is left empty and enabled and errorMessage
     * keep their defaults, so unlike regular and trigger cards this card shows no timestamp.
     */
    private fun buildItem(order: Order): SingleLayerOrderItem {
        val topEndText = uiElementsProvider.resolveDescription(order)
        val title = uiElementsProvider.resolveName(order)
        val subtitle = uiElementsProvider.resolveLabel(order, null)
        val description = uiElementsProvider.resolveSubtitle(order)
        val badge = uiElementsProvider.createRenderer(OrderStatusMapper.toOrderStatus(order.orderStatus))
        val id = order.orderId
        val navTarget = uiElementsProvider.resolveFormatted(order, order.orderId)
        val ppRefId = order.instrumentDetails.ppRefId
        val callback = OrderMapper.getBoltId2(order)
        val exchange = uiElementsProvider.resolveColor(order)
        return SingleLayerOrderItem(
            name = title,
            title = subtitle,
            subTitle = description,
            orderStatus = topEndText,
            time = "",
            orderStatusColor = badge,
            orderId = id,
            route = navTarget,
            ppRefId = ppRefId,
            tag = exchange,
            instrumentId = callback,
        )
    }

    /**
     * Stop-loss row: the estimated loss and the stop-loss trigger price come from the bracket
     * order. The status passed is the order's own orderStatus, and the filled and total quantities
     * go along with the trigger legs.
     */
    private fun buildPrimaryRow(triggerLegs: List<LegOrder>, attrs: BracketOrderAttributes, order: BracketOrder): OpenOrderScreenState {
        val estimatedLoss = attrs.estimatedLoss
        val stopLossTriggerPrice = order.stopLossTriggerPrice.value
        val groupOrderStatus = order.orderStatus
        return OrderMapper.buildStopLossState(context, estimatedLoss, stopLossTriggerPrice, groupOrderStatus, triggerLegs, order.filledQuantity, order.quantity)
    }

    private fun buildSecondaryRow(rupee: String, order: BracketOrder, attrs: BracketOrderAttributes, regularLegs: List<LegOrder>): OpenOrderScreenState {
        // With no regular leg, the row falls back to OrderMapper's progress state instead of a
        // target row.
        if (regularLegs.isEmpty()) return OrderMapper.progressState()

        // Only the first regular leg is read; any later ones are ignored.
        val leg = regularLegs[0]
        val statusOrDefault = OrderStatus.fromCode(leg.orderStatus)
        // A FILLING leg shows progress built from the parent's filled and total quantity, for
        // example 4 of 10. Every other status shows its code.
        val status = if (statusOrDefault == OrderStatus.FILLING) {
            OrderStatusMapper.formatFillingProgress(order.filledQuantity, order.quantity)
        } else {
            statusOrDefault.code
        }

        // The pill combines the leg's status text with the parent order's parsed status.
        val cancelPill = OrderStatusMapper.resolveExitStatus(status, OrderStatusMapper.toOrderStatus(order.orderStatus))
        // The title joins the target label, " @", the price label, a space and the formatted
        // target price. The subtitle puts two spaces and the rupee string before the estimated
        // profit. The status color follows the leg, while the title and subtitle colors follow the
        // parent order.
        val item = OpenOrderSuccessItem(
            statusColor = OrderStatusColors.statusTextColor(statusOrDefault),
            title = context.getString(OrderStrings.target) + " @" + context.getString(OrderStrings.price_label) + " " + OrderMapper.formatAmount(order.targetPrice.value),
            subTitle = context.getString(OrderStrings.estimated_profit) + "  " + rupee + OrderMapper.formatAmount(attrs.estimatedProfit),
            status = cancelPill,
            titleColor = OrderStatusColors.mainLegNeutralColor(order.orderStatus),
            subTitleColor = OrderStatusColors.mainLegSuccessColor(order.orderStatus),
        )
        // Always reported as SUCCESS once a regular leg exists.
        return OpenOrderScreenState(uiState = DiscoveryState.SUCCESS, listItem = item)
    }
}
