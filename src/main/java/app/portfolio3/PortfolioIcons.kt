package app.portfolio3

/** Drawables of the portfolio pages' sort strip, detailed-view switch and exit sheets' menus. */
object PortfolioIcons {
    val ascending = R.drawable.ic_sort_asc
    val descending = R.drawable.ic_sort_desc
    val neutral = R.drawable.ic_sort_none
    val dBalanceHover = R.drawable.ic_details
    val dBalanceActive = R.drawable.ic_details_alt
    val setStopLossIcon = R.drawable.ic_set_stop_loss
    val activityHistoryIcon = R.drawable.ic_activity_history
    val convertIcon = R.drawable.ic_convert_position
}
