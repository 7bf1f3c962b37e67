package chart.lineChart.model

import com.github.mikephil.charting.data.Entry
import com.valdano.veldevia.common.util.TrendType

/**
 * The live point a day chart draws at the current time: its [entry] (bucket index, price in paise,
 * time), the price's [trend] (the line's colour), and whether it joins the line ([showMarker]:
 * the chart's range reaches the current time).
 */
data class ChartRangeData(
    val entry: Entry?,
    val trend: TrendType?,
    val showMarker: Boolean?,
)
