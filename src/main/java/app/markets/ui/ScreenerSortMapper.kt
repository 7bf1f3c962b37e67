/*
 * Maps a ranking key string to its numeric sort code.
 */
package app.markets.ui

import com.valdano.markets.MarketConstants

/**
 * Matching is exact and case-sensitive; any unmatched string falls back to
 * MarketConstants.defaultCode.
 */
fun String.toSortCode(): Int = when (this) {
    StockRankingType.TOP_GAINER.key -> MarketConstants.topGainerCode
    StockRankingType.TOP_LOSER.key -> MarketConstants.topLoserCode
    StockRankingType.VOLUME_GAINER.key -> MarketConstants.volumeGainerCode
    StockRankingType.HIGH_52W.key -> MarketConstants.high52wCode
    StockRankingType.LOW_52W.key -> MarketConstants.low52wCode
    else -> MarketConstants.defaultCode
}
