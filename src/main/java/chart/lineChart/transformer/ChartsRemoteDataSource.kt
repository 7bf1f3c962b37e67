package chart.lineChart.transformer

import app.chart.BasicLineChartData
import app.chart.Trend
import chart.lineChart.LineChartUiState
import chart.lineChart.type.ChartType
import chartdata.ChartResponseData
import com.github.mikephil.charting.data.Entry

/**
 * Turns a closing-price series into the line chart's state. A point's x is its time after [start]:
 * in candles of the type's bucket for a day chart, in milliseconds otherwise; its y the price in
 * paise; its data the time (the marker's date). The line is measured against the previous close on
 * a day chart and against the first point otherwise: that price is the chart's reference ([close],
 * its dashed line) and the line is positive when the last price is above it.
 */
class ChartsRemoteDataSource {
    fun transform(data: ChartResponseData, start: Long, type: ChartType): LineChartUiState {
        val points = data.points.filter { it.timestamp >= start }.sortedBy { it.timestamp }
        val entries = points.map {
            val x = if (type == ChartType.ONE_DAY) (it.timestamp - start) / type.bucketSize else it.timestamp - start
            Entry(x.toFloat(), it.price.toFloat(), it.timestamp)
        }
        val reference = (if (type == ChartType.ONE_DAY) data.prevClose else null) ?: points.firstOrNull()?.price
        val last = points.lastOrNull()?.price
        val trend = when {
            last == null || reference == null || last == reference -> Trend.DEFAULT
            last > reference -> Trend.POSITIVE
            else -> Trend.NEGATIVE
        }
        return LineChartUiState(
            lineChartData = BasicLineChartData(entries, reference?.toInt(), trend),
            type = type,
            xMin = start,
            xMax = maxOf(type.rangeEnd ?: start, points.lastOrNull()?.timestamp ?: start),
        )
    }
}
