/*
 * Draws the pop-up for a highlighted point of an MPAndroidChart line chart, showing the entry's y
 * as money and its data as a date. The constructor binds and colours the layout's views,
 * refreshContent fills their text on each highlight, and getOffsetForDrawingAtPoint then places
 * the pop-up inside the chart's width.
 */
package app.chart.linechart

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import chart.lineChart.type.ChartType
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import app.format.AmountFormatter.formatAmountFloat as formatMoneyFloat
import res.ids.ViewResIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LineChartMarker(
    context: Context,
    layoutResource: Int,
    private val chartType: ChartType,
    private val chartWidth: Int,
    textColor: Int,
    backgroundColor: Int,
    dividerColor: Int,
    private val verticalOffset: Int
) : MarkerView(context, layoutResource) {

    private var valueView: TextView? = null
    private var dateView: TextView? = null
    /**
     * This object is reused and overwritten on every offset request, so a returned offset is only
     * valid until the next call.
     */
    private val offsetBuffer: MPPointF = MPPointF()

    init {
        valueView = findViewById<View>(ViewResIds.subtitleId) as TextView
        valueView?.setTextColor(textColor)
        dateView = findViewById<View>(ViewResIds.actionId) as TextView
        dateView?.setTextColor(textColor)
        (findViewById<View>(ViewResIds.titleId) as LinearLayout).setBackgroundColor(backgroundColor)
        (findViewById<View>(ViewResIds.footerId) as View).setBackgroundColor(dividerColor)
    }

    /**
     * The pattern comes from the chart type, is applied in US locale, and takes a millisecond
     * timestamp.
     */
    private fun formatDate(date: Long): String {
        val simpleDateFormat =
            SimpleDateFormat(
                chartType.dateFormat,
                Locale.US
            )
        return simpleDateFormat.format(Date(date))
    }

    override fun refreshContent(entry: Entry?, highlightStocks: Highlight?) {
        if (entry != null) {
            try {
                // Values are stored scaled by 100, so a y of 12345 is formatted from 123.45.
                val priceString =
                    formatMoneyFloat(
                        entry.y / 100.0f
                    )
                val dateLong = entry.data as Long
                valueView?.text = priceString
                dateView?.text = formatDate(dateLong)
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                // The shown text stays as it was
            }
        }

        super.refreshContent(entry, highlightStocks)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = getOffset()

        offsetBuffer.x = offset.x
        offsetBuffer.y = offset.y

        val width: Float = width.toFloat()

        // Keeps the marker within the chart. With width 200 at posX 50, the default x of -100
        // would put the left edge at -50, so the offset becomes -50 and the edge sits at 0. With
        // chartWidth 1000 at posX 950, it becomes -150 and the right edge sits at 1000.
        if (posX + offsetBuffer.x < 0) {
            offsetBuffer.x = -posX
        } else if (posX + width + offsetBuffer.x > chartWidth) {
            offsetBuffer.x = chartWidth - posX - width
        }

        // Set custom offset for y axis
        offsetBuffer.y = -posY - verticalOffset

        return offsetBuffer
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2.0f), -height.toFloat())
    }
}
