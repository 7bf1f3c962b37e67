package app.chart

/**
 * Both fields are required; color is a plain Int, unlike BasicLineChartData.
 */
data class LineChartData<T>(val points:List<T>, val color:Int)
