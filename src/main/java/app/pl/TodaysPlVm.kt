package app.pl

/**
 * Today's profit/loss of the holdings: [todaysPl] against the base of what was held till yesterday
 * ([tillYesterdayAmount]) and what was bought today ([todayAmount]); [percent] of that base.
 */
data class TodaysPlVm(
    val todaysPl: Float,
    val tillYesterdayAmount: Float,
    val todayAmount: Float,
    val percent: Float
)
