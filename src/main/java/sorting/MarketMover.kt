package sorting

/** Which of an index's constituents are listed: those up on the day or those down. */
enum class MarketMover(val value: String) {
    GAINERS("GAINERS"),
    LOSERS("LOSERS"),
}
