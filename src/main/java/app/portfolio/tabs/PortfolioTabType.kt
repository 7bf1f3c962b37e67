package app.portfolio.tabs

/** The portfolio page a filter or label belongs to. */
enum class PortfolioTabType { HOLDINGS, POSITIONS }
