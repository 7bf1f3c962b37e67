/*
 * Builds a timeline section for a trigger order in one of four end states: cancelled, failed,
 * rejected or executed. Each override casts the order to TriggerOrder, gets the timeline list from
 * the helper, and passes it with the text provider and context to the matching builder inherited
 * from OrderTimelineMapper.
 */
package app.orderbook.timeline

import android.content.Context
import app.orders.mapping.ResourceProvider
import orderbook.TimelineSection
import orders2.Order
import orders2.TriggerOrder

class OrderBookResponseMapper(
    private val context: Context,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val orderDetailsTimelineHelper: OrderDetailsTimelineHelper
) : OrderTimelineMapper() {

    override fun mapToCancelled(response: Order): TimelineSection {
        // Only trigger orders are expected here; any other type fails the cast
        response as TriggerOrder
        return buildCancelled(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToFailed(response: Order): TimelineSection {
        // The cast only checks the type, because buildTimeline still takes a plain Order.
        response as TriggerOrder
        return buildFailed(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToRejected(response: Order): TimelineSection {
        response as TriggerOrder
        return buildRejected(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToExecuted(response: Order): TimelineSection {
        response as TriggerOrder
        return buildExecuted(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    /**
     * All four overrides share this call, so each state's section starts from the same
     * helper-built timeline list.
     */
    private fun buildTimeline(response: Order) = orderDetailsTimelineHelper.buildTimelineList(response)

}
