package app.analyst

/** The two lists of an index's movers, by their selector titles: those up on the day and those down. */
enum class GainerLoserType(val title: String) {
    GAINERS("Gainers"),
    LOSERS("Losers"),
}
