package orderbook

/**
 * The timeline's header and its groups of rows, in order.
 */
class TimelineSection(
    val header: String,
    val timelineItems: List<Timeline>
)
