package orderbook

/**
 * title and timelineId may be null; timelineStateVMs (the rows, in order) is required but may be
 * empty.
 */
class Timeline(
    val title: ColoredTitle?,
    val timelineId: String?,
    val timelineStateVMs: List<TextStyleConfig>
)
