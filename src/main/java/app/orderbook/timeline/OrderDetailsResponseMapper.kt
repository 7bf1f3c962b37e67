/*
 * Builds a timeline section for a regular order in one of four end states. It works the same way
 * as the trigger-order mapper: it gets the helper's timeline list and hands it, with the text
 * provider and context, to the inherited builder for that state. Three of the four overrides first
 * cast the order to RegularOrder.
 */
package app.orderbook.timeline

import android.content.Context
import app.orders.mapping.ResourceProvider
import orderbook.TimelineSection
import orders2.Order
import orders2.RegularOrder

class OrderDetailsResponseMapper(
    private val context: Context,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val orderDetailsTimelineHelper: OrderDetailsTimelineHelper
) : OrderTimelineMapper() {

    override fun mapToCancelled(response: Order): TimelineSection {
        // Only regular orders are expected here; any other type fails the cast
        response as RegularOrder
        return buildCancelled(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToFailed(response: Order): TimelineSection {
        // There is no cast here, so any Order subtype reaches the helper and builder without a
        // type check.
        return buildFailed(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToRejected(response: Order): TimelineSection {
        response as RegularOrder
        return buildRejected(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    override fun mapToExecuted(response: Order): TimelineSection {
        response as RegularOrder
        return buildExecuted(buildTimeline(response), orderBookDetailsTextProvider, context)
    }

    /**
     * The timeline list comes from the shared helper. This mapper adds nothing to it before
     * passing it to the builders.
     */
    private fun buildTimeline(response: Order) = orderDetailsTimelineHelper.buildTimelineList(response)
}
