/*
 * Generic line points, an optional close value and a Trend color, default POSITIVE.
 */
package app.chart

data class BasicLineChartData<T>(val points: List<T>, val close: Int? = null, val color:Trend = Trend.POSITIVE)
