/*
 * Builds timeline sections for cover orders and supplies the two coloured headers that the bracket
 * mapper reuses. Each mapTo method casts to CoverOrder and builds a placed entry for the whole
 * order. If the order has a trigger leg, it adds an entry for that leg under an opposite-side
 * header. The list then goes to the inherited build method for that status. Header text is read
 * from string resources through the constructor's Context.
 */
package app.orderbook.timeline

import android.content.Context
import app.R
import app.order.error.OrderMapper
import app.orders.mapping.ResourceProvider
import orderbook.ColoredTitle
import orderbook.TimelineSection
import app.orderform.TransactionType
import orders2.CoverOrder
import orders2.Order
import app.ui.theme.ColorToken
open class OrderBookTimelineMapper(
    private val context: Context,
    private val textProvider: ResourceProvider,
    private val timelineHelper: OrderDetailsTimelineHelper
) : OrderTimelineMapper() {
    private fun buildOrderTimeline(
        response: CoverOrder
    ): List<OrderDetailsTimelineResponse> {
        val triggerLeg = OrderMapper.getFirstTriggerLeg(response)
        val exchange = response.instrumentDetails.exchange
        val timelineItems = timelineHelper.buildTimelineList(
            response,
            buildPlacedHeader(response)
        )
        // With no trigger leg the timeline holds only the placed entry.
        triggerLeg?.let {
            timelineItems.add(
                timelineHelper.buildTimelineResponse(
                    it,
                    exchange,
                    buildOppositeSideHeader(response)
                )
            )
        }
        return timelineItems
    }

    private fun getOppositeSideText(response: Order): String {
        // Only SELL maps to BUY; any other side, including BUY or a value that does not parse to
        // SELL, maps to SELL.
        val mSide = TransactionType.parse(response.transactionType)
        return if (mSide == TransactionType.SELL) {
            TransactionType.BUY.value
        } else {
            TransactionType.SELL.value
        }
    }

    override fun mapToCancelled(response: Order): TimelineSection {
        // Throws ClassCastException unless the order is a CoverOrder.
        val orderTimeline = buildOrderTimeline(response as CoverOrder)
        return buildCancelled(orderTimeline, textProvider, context)
    }

    override fun mapToFailed(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as CoverOrder)
        return buildFailed(orderTimeline, textProvider, context)
    }

    override fun mapToRejected(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as CoverOrder)
        return buildRejected(orderTimeline, textProvider, context)
    }

    override fun mapToExecuted(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as CoverOrder)
        return buildExecuted(orderTimeline, textProvider, context)
    }

    /**
     * The header is the placed label, a dash, then the raw transactionType string, so a BUY
     * order's header ends with " - BUY". The third colour is STATUS_SUCCESS, where the
     * opposite-side header uses STATUS_ERROR.
     */
    protected fun buildPlacedHeader(response: Order): ColoredTitle {
        val placedText = context.getString(R.string.order_placed)
        val header = placedText + " - " + response.transactionType
        return ColoredTitle(
            header,
            listOf(
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.STATUS_SUCCESS
            )
        )
    }

    /**
     * Shows the side opposite the order's own, so a SELL order gets " - BUY" and a BUY order gets
     * " - SELL".
     */
    protected fun buildOppositeSideHeader(response: Order): ColoredTitle {
        val placedText = context.getString(R.string.order_opposite_side)
        val header = placedText + " - " + getOppositeSideText(response)
        return ColoredTitle(
            header,
            listOf(
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.STATUS_ERROR
            )
        )
    }
}
