/*
 * Represents a market-watch fetch as an error message, loading, empty, or a success carrying the
 * fetched data.
 */
package com.valdano.watchlist.presentation

import app.watchlist4.MarketWatchDto

sealed class FetchResult() {
    data class Error(val message: String): FetchResult()
    object Loading: FetchResult()
    object Empty: FetchResult()
    data class Success(val marketWatchDto: MarketWatchDto): FetchResult()
}
