package app.bolt.models

/**
 * The live price of one instrument: [boltId] is its socket topic id, [ltp] and [change] are in
 * rupees, [changePercent] is the change against the previous close in percent, [timestamp] the
 * feed time in epoch millis.
 */
data class LTPEvent(
    val boltId: Long,
    val ltp: Float,
    val changePercent: Float,
    val change: Float,
    val timestamp: Long = 0L,
) : BoltEvent {
    companion object {
        val zero = LTPEvent(0L, 0f, 0f, 0f)

        fun empty() = zero
    }
}
