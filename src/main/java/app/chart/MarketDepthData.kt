/*
 * Mutable buy and sell depth entries, each with generic axis data, all empty by default.
 */
package app.chart

data class MarketDepthData<T>(var buyData: List<MarketDepthEntry> = emptyList(), var buyAxisData: List<T> = emptyList(),
    var sellData: List<MarketDepthEntry> = emptyList(), var sellAxisData: List<T> = emptyList())
