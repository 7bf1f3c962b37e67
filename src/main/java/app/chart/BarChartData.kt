/*
 * Holds one bar series: its entries, bar color and a float-keyed map.
 */
package app.chart

import com.github.mikephil.charting.data.BarEntry

data class BarChartData(val entries: List<BarEntry>,
                        val barColor: Int,
                        val valueMap: HashMap<Float, Float> = HashMap())
