/*
 * Data class holding four Float figures; its companion keeps a private all-zero instance.
 */
package app.pl

data class TodaysPlVM(
    val todaysPl: Float,
    val tillYesterdayAmount: Float,
    val todayAmount: Float,
    val percent: Float
) {
    companion object {
        private val ZERO = TodaysPlVM(0F, 0F, 0F, 0F)
    }
}
