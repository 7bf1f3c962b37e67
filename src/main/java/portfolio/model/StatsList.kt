package portfolio.model

/** The grid of an exit leg's or an exit sheet's stats, in display order. */
class StatsList(val items: List<PortfolioExitGridItemVM> = emptyList())
