package app.orders

/**
 * The instrument's last traded price in rupees, as the order form shows and values it.
 */
class LivePrice(val price: Float) {
    fun ltp(): Float = price
}
