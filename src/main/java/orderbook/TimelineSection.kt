package orderbook

/**
 * timelineItems is untyped; the element type is not checked here.
 */
class TimelineSection(
    val header: String,
    val timelineItems: List<*>
)
