package portfolio.model

/** One text of an exit grid cell. */
class PortfolioExitGridText
