package app.chart

import z7.f_2

/**
 * Each default valueFormatter is a new anonymous object, so instances that rely on the defaults
 * are never equal.
 */
data class CombinedChartData<T, X, Y, Z>(val barChartData: List<BarChartData<T, Y>>,
                                         val lineData: List<BasicLineChartData<X>>,
                                         val valueFormatter: f_2 = object :f_2{},
                                         val mapDateData: List<T> =  emptyList() )
