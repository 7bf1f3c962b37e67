package portfolio.filter

/** Where the sort choices are shown: the strip above a list, or the sort bottom sheet. */
enum class PortfolioFilterViewType { BOTTOM_SHEET, STRIP }
