package app.chart

/**
 * Each instance gets its own empty valueMap, and its contents take part in equals.
 */
data class BarChartData<T, V>(val points:List<T>,
                              val color:Int,
                              val valueMap: HashMap<T, V> = HashMap<T, V>())
