package orderbook

/**
 * The table's title and its rows, in display order.
 */
class ZennoVioDetailsTable(
    val header: String,
    val items: List<TextPair>
)
