/*
 * Base for order-timeline mappers: subclasses implement one mapTo method per final status, and the
 * subclasses shown delegate to the matching build method here. All four build methods turn every
 * OrderDetailsTimelineResponse into a Timeline of two rows and differ only in the second row's
 * status text. The first row pairs a "placed with <exchange>" title with the formatted registered
 * time and the top icon. The second row pairs the status text with the formatted updated time and
 * the bottom icon. The section header comes from the resource provider's default label.
 */
package app.orderbook.timeline

import android.content.Context
import app.R
import app.orders.mapping.ResourceProvider
import orderbook.ColoredTitle
import orderbook.TextStyleConfig
import orderbook.Timeline
import orderbook.TimelineSection
import orders2.Order
import app.ui.theme.ColorToken
import typography.Amount
import util.DpUtils
import util.date.DateFormatter

abstract class OrderTimelineMapper {
    /**
     * Every section gets this same header, whatever the status.
     */
    private fun resolveTitle(
        textProvider: ResourceProvider,
        context: Context
    ) = textProvider.getDefaultLabel(context)

    /**
     * startIconColor tints the first row's icon and topIconColor the second row's, so callers pass
     * the top icon colour first and the bottom icon colour second.
     */
    private fun buildTimelineItem(
        from: Long,
        to: Long,
        startIcon: Int,
        endIcon: Int,
        title: String,
        description: String,
        startIconColor: ColorToken,
        topIconColor: ColorToken,
        multiColorHeaderVM: ColoredTitle?,
        info: String?,
    ): Timeline {
        val textStyleStart = Amount.BODY_TER_BOLD
        val textStyleEnd = Amount.BODY_TINY_REGULAR
        val topAppendColor = ColorToken.BORDER_MEDIUM
        // Both rows share these text styles, divider colour and icon size; only text, time, icon
        // and tint differ between them.
        val appendTextSpace = DpUtils.toDp(12)

        // from is the entry's registered time and to its updated time; each is formatted
        // separately as its own row's subtitle.
        val fromTime = DateFormatter.format2(from)
        val toTime = DateFormatter.format2(to)

        val textStyles = listOf(
            TextStyleConfig(
                title = title,
                subtitle = fromTime,
                titleStyle = textStyleStart,
                subtitleStyle = textStyleEnd,
                icon = startIcon,
                iconSize = appendTextSpace,
                dividerColor = topAppendColor,
                iconTint = startIconColor
            ),
            TextStyleConfig(
                title = description,
                subtitle = toTime,
                titleStyle = textStyleStart,
                subtitleStyle = textStyleEnd,
                icon = endIcon,
                dividerColor = topAppendColor,
                iconSize = appendTextSpace,
                iconTint = topIconColor,
            )
        )

        // The entry's optional coloured header becomes the timeline title and its info text the
        // timeline id; both may be null.
        return Timeline(
            title = multiColorHeaderVM,
            timelineId = info,
            timelineStateVMs = textStyles
        )
    }

    /**
     * Implementations receive the raw Order and must build their own timeline items before calling
     * buildCancelled.
     */
    abstract fun mapToCancelled(response: Order): TimelineSection
    /**
     * Items map one to one and keep their order, so an empty list gives a section with the header
     * and no timelines.
     */
    fun buildCancelled(
        items: List<OrderDetailsTimelineResponse>,
        textProvider: ResourceProvider,
        context: Context
    ): TimelineSection {
        val headerText = resolveTitle(textProvider, context)
        return TimelineSection(
            headerText,
            items.map { item ->
                return@map buildTimelineItem(
                    item.registeredTime,
                    item.updatedTime,
                    item.topIcon.iconId,
                    item.bottomIcon.iconId,
                    context.getString(R.string.order_placed_with, item.exchange),
                    context.getString(R.string.order_cancelled),
                    item.topIcon.iconColor,
                    item.bottomIcon.iconColor,
                    item.multiColorHeaderVM,
                    item.info
                )
            })
    }

    abstract fun mapToFailed(response: Order): TimelineSection
    /**
     * Same as buildCancelled except that the second row shows the failed status text.
     */
    fun buildFailed(
        items: List<OrderDetailsTimelineResponse>,
        textProvider: ResourceProvider,
        context: Context
    ): TimelineSection {
        val headerText = resolveTitle(textProvider, context)
        return TimelineSection(
            headerText,
            items.map { item ->
                return@map buildTimelineItem(
                    item.registeredTime,
                    item.updatedTime,
                    item.topIcon.iconId,
                    item.bottomIcon.iconId,
                    context.getString(R.string.order_placed_with, item.exchange),
                    context.getString(R.string.order_failed),
                    item.topIcon.iconColor,
                    item.bottomIcon.iconColor,
                    item.multiColorHeaderVM,
                    item.info
                )
            })
    }

    abstract fun mapToRejected(response: Order): TimelineSection
    /**
     * Same as buildCancelled except that the second row shows the rejected status text.
     */
    fun buildRejected(
        items: List<OrderDetailsTimelineResponse>,
        textProvider: ResourceProvider,
        context: Context
    ): TimelineSection {
        val headerText = resolveTitle(textProvider, context)
        return TimelineSection(
            headerText,
            items.map { item ->
                return@map buildTimelineItem(
                    item.registeredTime,
                    item.updatedTime,
                    item.topIcon.iconId,
                    item.bottomIcon.iconId,
                    context.getString(R.string.order_placed_with, item.exchange),
                    context.getString(R.string.order_rejected),
                    item.topIcon.iconColor,
                    item.bottomIcon.iconColor,
                    item.multiColorHeaderVM,
                    item.info
                )
            })
    }

    abstract fun mapToExecuted(response: Order): TimelineSection
    /**
     * Same as buildCancelled except that the second row shows the executed status text.
     */
    fun buildExecuted(
        items: List<OrderDetailsTimelineResponse>,
        textProvider: ResourceProvider,
        context: Context
    ): TimelineSection {
        val headerText = resolveTitle(textProvider, context)
        return TimelineSection(
            headerText,
            items.map { item ->
                return@map buildTimelineItem(
                    item.registeredTime,
                    item.updatedTime,
                    item.topIcon.iconId,
                    item.bottomIcon.iconId,
                    context.getString(R.string.order_placed_with, item.exchange),
                    context.getString(R.string.order_executed),
                    item.topIcon.iconColor,
                    item.bottomIcon.iconColor,
                    item.multiColorHeaderVM,
                    item.info
                )
            })
    }

}
