package app.chart2

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.chart.BarChartData
import app.chart.CombinedChartData
import app.chart.LineChartData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CombinedChartTest {

    @Test
    fun barsAndLinesAreSpreadOverTheBarsXRangeOnTheirOwnAxes() {
        val chart = CombinedChart(ApplicationProvider.getApplicationContext())
        chart.setChartData(
            CombinedChartData(
                barData = listOf(BarChartData(listOf(BarEntry(1f, 10f), BarEntry(2f, 20f), BarEntry(3f, 30f)), Color.RED)),
                lineData = listOf(LineChartData(listOf(Entry(1f, 5f), Entry(3f, 6f)), Color.BLUE)),
            )
        )
        // One step of room on either side of the bars, one label per bar.
        assertEquals(0f, chart.xAxis.axisMinimum)
        assertEquals(4f, chart.xAxis.axisMaximum)
        assertEquals(3, chart.xAxis.labelCount)
        val data = chart.data!!
        assertEquals(YAxis.AxisDependency.LEFT, data.barData!!.dataSets.single().axisDependency)
        assertEquals(YAxis.AxisDependency.RIGHT, data.lineData!!.dataSets.single().axisDependency)

    }
}
