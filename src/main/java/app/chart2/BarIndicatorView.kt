package app.chart2

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

/**
 * Bar indicator view, for displaying Bar Graph
 */
class BarIndicatorView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)  : View(context, attrs, defStyleAttr) {


	/**
	 * setNumberOfBars keeps this odd so there is a single centre bar. With 17, there are eight
	 * bars on each side of index 8.
	 */
	private var numberOfBars: Int = 17
	private var barWidthDp: Int = 10                                         // Thickness of the bars
	private var barWidthPx: Int = dpToPx(barWidthDp)
	private var roundedCornerRadius: Float = 50f                             // Radius of the rounded corners
	private var topMarginRatio = 0.5f
	private var colorLow: Int = Color.rgb(242, 64, 47)                      // RGB values for the low gradient color
	private var colorMid: Int = Color.rgb(76, 150, 254)                     // RGB values for the middle gradient color
	private var colorHigh: Int = Color.rgb(63, 199, 87)
	/**
	 * setSelectedBarValue holds this in -1..1. Null is read as -2, which falls in no bar's slice,
	 * so no pointer is drawn. The initial 0 selects the centre bar.
	 */
	private var selectedValue: Float? = 0f
	private var pointerWidthDp: Int = 2
	private var pointerCornerRadius: Float = 40f
	private var pointerTopMarginDp = 6
	private var pointerRadiusDp = 5
	private var pointerStrokeDp = 2
	private var defaultColor = Color.rgb(0, 0, 0)                           // RGB values for the pointer color
	private var highlightedIndex: Int? = null

	private lateinit var grayPaint: Paint
	private lateinit var fillPaint: Paint
	private lateinit var strokePaint: Paint

	init {
		barWidthPx = dpToPx(barWidthDp)
		grayPaint = Paint().apply {
			color = Color.GRAY
			isAntiAlias = true
		}

		fillPaint = Paint().apply {
			color = defaultColor
			isAntiAlias = true
			style = Paint.Style.FILL
		}
		strokePaint = Paint().apply {
			color = defaultColor
			isAntiAlias = true
			strokeWidth = dpToPx(pointerStrokeDp).toFloat()
			style = Paint.Style.STROKE
		}
	}

	// Method to draw the pointer
    private fun drawPointer(
		position: FloatArray,
		canvas: Canvas,
		topPadding: Int,
	) {
		// Convert dp pointer width to pixels
		val pointerWidth = dpToPx(pointerWidthDp)

		// Calculate the pointer's position (height starts below the bar)
		val pointerLeft = position[0] - pointerWidth / 2
		val pointerRight = position[0] + pointerWidth / 2
		// The pointer runs from the bar's centre line to its bottom edge plus the margin. The
		// circle is centred one radius further down, so it sits just under the stick.
		val pointerBottom =
			topPadding + position[1] / 2 + dpToPx(pointerTopMarginDp)

		// Draw the rounded rectangle using drawRoundRect
		canvas.drawRoundRect(
			pointerLeft,
			topPadding.toFloat(),
			pointerRight,
			pointerBottom,
			pointerCornerRadius,
			pointerCornerRadius,
			fillPaint
		)
		canvas.drawCircle(
			position[0],
			pointerBottom + dpToPx(pointerRadiusDp),
			dpToPx(pointerRadiusDp).toFloat(),
			strokePaint
		)
	}

    private fun getAdditionalHeightForPointer(): Int {
		// This is the room for the margin, the circle's diameter and its stroke width.
		return dpToPx(pointerTopMarginDp) + dpToPx(pointerRadiusDp) * 2 + dpToPx(pointerStrokeDp)
	}

    private fun getBarPositionAndHeight(): List<FloatArray> {

		// Cleared on every pass so that a value matching no bar leaves no stale pointer.
		highlightedIndex = null

		// Both ends are inset by half a bar and the pointer radius, so the edge bars and the
		// circle stay inside the padding.
		val left = (paddingLeft) + barWidthPx / 2f + dpToPx(pointerRadiusDp)
		val right = width - paddingRight - barWidthPx / 2f - dpToPx(pointerRadiusDp)
		val spacing: Float = if (numberOfBars > 1) (right - left) / (numberOfBars - 1) else 0f
		val height = height.toFloat() - getAdditionalHeightForPointer()
		// Edge bars get the full height, and each step toward the centre loses one unit. The
		// centre bar is topMarginRatio of the full height. With height 200, ratio 0.5 and 17 bars,
		// unit is 100 / 8 = 12.5, so the centre bar is 200 - 8 * 12.5 = 100.
		val unit = if (numberOfBars > 1) (height - height * topMarginRatio) / ((numberOfBars) / 2) else 0f
		val value = selectedValue ?: -2f

		val barPositions = mutableListOf<FloatArray>()

		for (index in 0 until numberOfBars) {
			val x = if (numberOfBars > 1) left + index * spacing else (left + right) / 2

			val start = if (index > numberOfBars / 2) {
				numberOfBars - index - 1
			} else {
				index
			}

			val barHeight = height - (start * unit)

			// Splits -1..1 into n equal slices, with bar i covering [(2i - n) / n, (2i + 2 - n) /
			// n). With 17 bars, bar 0 covers -1 up to -15/17 and 0 lands on bar 8. The top bound
			// is exclusive, so exactly 1 is mapped to the last bar below.
			if (value >= (2 * index - numberOfBars).toFloat() / numberOfBars && value < (2 * (index + 1) - numberOfBars).toFloat() / numberOfBars) {
				highlightedIndex = index
			} else if (value == 1f && index == numberOfBars - 1) {
				highlightedIndex = index
			}

			barPositions.add(floatArrayOf(x, barHeight))
		}

		return barPositions
	}

	fun dpToPx(dp: Int): Int {
		// This uses the system display density, not this view's context. The result is truncated,
		// so 10 dp at density 2.625 gives 26 px.
		val density: Float = Resources.getSystem().getDisplayMetrics().density
		return (dp * density).toInt()
	}

	/**
	 * The gradient spans the whole view width, so each bar takes the colour at its x: low at the
	 * left, mid at the centre, high at the right. It is rebuilt on every draw.
	 */
	override fun draw(canvas: android.graphics.Canvas) {
		super.draw(canvas)

		// Define the gradient using a Shader
		grayPaint.shader = LinearGradient(
			0f,
			0f,                   // Start point (top-left)
			this.width.toFloat(),   // End point (adjust this for horizontal or vertical gradient)
			0f,
			intArrayOf(colorLow, colorMid, colorMid, colorHigh),
			floatArrayOf(0f, 0.5f, 0.5f, 1f),
			Shader.TileMode.CLAMP
		)
		val barPositionAndHeightList = getBarPositionAndHeight()
		// Bars are centred vertically on this y, which sits half the pointer allowance above the
		// view's middle.
		val topPadding =
			this.height / 2 - getAdditionalHeightForPointer() / 2
		// Draw each bar and pointer
		for (index in barPositionAndHeightList.indices) {
			val barPositionAndHeight = barPositionAndHeightList[index]
			// Draw each bar as a rounded rectangle
			canvas.drawRoundRect(
				barPositionAndHeight[0] - barWidthPx / 2,
				topPadding - barPositionAndHeight[1] / 2,
				barPositionAndHeight[0] + barWidthPx / 2,
				topPadding + barPositionAndHeight[1] / 2,
				roundedCornerRadius,
				roundedCornerRadius,
				grayPaint
			)

			// Draw the pointer if this bar is the highlighted one
			if (highlightedIndex == index) {
				drawPointer(barPositionAndHeight, canvas, topPadding)
			}
		}
	}

    fun setBarWidthInDp(newWidth: Int) {
		barWidthDp = newWidth
		barWidthPx = dpToPx(barWidthDp)
		invalidate() // Redraw with the updated bar width
	}

    fun setNumberOfBars(count: Int) {
        if (count < 0) throw IllegalArgumentException("Number of Bars cannot be Negative")
		numberOfBars = count
		// Even counts are raised by one to keep a centre bar, so 0 becomes 1 and 16 becomes 17.
		if (numberOfBars % 2 == 0) {
			numberOfBars += 1
		}
		invalidate() // Redraw with the updated number of bars
	}

    fun setRoundedCornerRadius(radius: Float) {
		roundedCornerRadius = max(0F, radius) // Ensure the radius is non-negative
		invalidate() // Redraw with the updated corner radius
	}

    fun setSelectedBarValue(value: Float) {
		// NaN fails both comparisons, is stored as is, and highlights no bar.
		this.selectedValue = if (value < -1f) -1f else if (value > 1f) 1f else value
		invalidate()
	}
}
