package orderbook

/**
 * list is untyped; the element type is not enforced here.
 */
class ZennoVioDetailsTable(
    val header: String,
    val list: List<*>
)
