package app.portfolio3

/** Drawables of the portfolio pages' sort strip and detailed-view switch. */
object PortfolioIcons {
    val ascending = R.drawable.ic_sort_asc
    val descending = R.drawable.ic_sort_desc
    val neutral = R.drawable.ic_sort_none
    val dBalanceHover = R.drawable.ic_details
    val dBalanceActive = R.drawable.ic_details_alt
}
