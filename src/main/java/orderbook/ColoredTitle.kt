package orderbook

/**
 * titleColors is untyped, so readers must cast each element themselves.
 */
class ColoredTitle(
    val title: String,
    val titleColors: List<*>,
)
