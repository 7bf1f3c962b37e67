/*
 * Turns a bracket order into a status-specific timeline section. Each mapTo method casts the order
 * to BracketOrder and builds a list. The list starts with the order-placed entry from the helper
 * and, when a leg is available, adds a second opposite-side entry. The list then goes to the
 * matching build method inherited from OrderTimelineMapper. The header builders come from
 * OrderBookTimelineMapper.
 */
package app.orderbook.timeline

import android.content.Context
import app.order.error.OrderMapper
import app.orders.mapping.ResourceProvider
import orderbook.TimelineSection
import app.orderform.OrderStatus
import orders2.BracketOrder
import orders2.Order

class OrderBookBracketTimelineMapper(
    private val context: Context,
    private val textProvider: ResourceProvider,
    private val timelineHelper: OrderDetailsTimelineHelper
) : OrderBookTimelineMapper(context, textProvider, timelineHelper) {
    private fun buildOrderTimeline(
        response: BracketOrder
    ): List<OrderDetailsTimelineResponse> {
        val triggerLeg = OrderMapper.getFirstTriggerLeg(response)
        val targetRegularLeg = OrderMapper.getFirstRegularLeg(response)
        val exchange = response.instrumentDetails.exchange
        // When the first trigger leg's status parses as CANCELLED, the first regular leg supplies
        // the second entry instead. Otherwise the trigger leg is used as-is, so a null trigger leg
        // adds no second entry.
        val triggerOrderLeg = if (OrderStatus.parse(triggerLeg?.orderStatus) == OrderStatus.CANCELLED) {
            targetRegularLeg
        } else {
            triggerLeg
        }
        val timelineItems = timelineHelper.buildTimelineList(
            response,
            buildPlacedHeader(response)
        )
        triggerOrderLeg?.let {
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

    override fun mapToCancelled(response: Order): TimelineSection {
        // The cast throws ClassCastException for any other Order subtype, so this mapper must only
        // be given bracket orders; the same holds for the other three mapTo methods.
        val orderTimeline = buildOrderTimeline(response as BracketOrder)
        return buildCancelled(orderTimeline, textProvider, context)
    }

    override fun mapToFailed(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as BracketOrder)
        return buildFailed(orderTimeline, textProvider, context)
    }

    override fun mapToRejected(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as BracketOrder)
        return buildRejected(orderTimeline, textProvider, context)
    }

    override fun mapToExecuted(response: Order): TimelineSection {
        val orderTimeline = buildOrderTimeline(response as BracketOrder)
        return buildExecuted(orderTimeline, textProvider, context)
    }
}
