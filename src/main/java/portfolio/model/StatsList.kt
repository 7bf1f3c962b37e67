package portfolio.model

/** The grid of an exit leg's stats. */
class StatsList
