/*
 * Draws a horizontal step tracker made of evenly spaced circles joined by bars. Steps before
 * completedPosition are filled and show a drawable, the step at completedPosition shows its label,
 * and later steps use the disabled colors. onSizeChanged turns the view width and stepCount into
 * stepPositions and the bar's vertical bounds, and onDraw reads them, so the sizes must be
 * computed before any drawing. Both methods notify drawListener, which lets a host rebuild
 * matching labels. Each label comes from progressText when an entry exists, and otherwise from the
 * 1-based step number.
 */
package com.valdano.base.ui.view.timelineStepsView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resids.DimenRes
import app.resids.StringResIds
import app.resids.StyleableRes

class StepsViewIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle) {

  private val density = resources.displayMetrics.density
  /**
   * Each of these four reads the paint getter, which builds a new Paint every time, so they are
   * separate objects. Each gets anti-aliasing and the bar thickness dimension as its stroke width.
   * onDraw and the step methods set the colors they use.
   */
  private val disabledBarPaint = paint
  private val progressBarPaint = paint
  private val progressTextPaint = paint
  private val disabledTextPaint = paint

  private var barThickness: Float = 0f
  private var progressText: Array<String>? = null
  private var circleRadius: Float = 0f

  var progressColor: Int = Color.YELLOW
  var disabledBarColor: Int = Color.GRAY
  var disabledTextColor: Int = Color.GRAY
  var textSize: Int = 12
  var disabledCircleColor: Int = Color.GRAY
  var completedDrawableId: Int = 0

  private var centerY: Float = 0f
  private var barTop: Float = 0f
  private var barBottom: Float = 0f
  private val stepPositions: ArrayList<Float> = ArrayList()
  var completedPosition = 0

  var drawListener: DrawListener? = null

  private var stepCount: Int

  /**
   * Reruns onSizeChanged with the current size so the positions are recomputed for the new count,
   * then requests a redraw.
   */
  fun setStepSize(stepSize: Int) {
    stepCount = stepSize
    onSizeChanged(width, height, width, height)
    invalidate()
  }

  /**
   * Only stores the radius. It takes effect at the next measure or draw.
   */
  fun setCircleRadius(radius: Int) {
    circleRadius = radius.toFloat()
  }

  fun setProgressText(mProgressText: Array<String>) {
    progressText = mProgressText
  }

  interface DrawListener {
    fun onDrawComplete()
  }

  init {

    val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.StepsViewIndicator)
    stepCount = typedArray.getInt(StyleableRes.stepCount, 1)
    typedArray.recycle()

    loadDimensions()
  }

  private fun drawCurrentStep(
    textPaint: Paint,
    floatValue: Float,
    canvas: Canvas,
    position: Int
  ) {

    // circle
    textPaint.style = Paint.Style.FILL
    textPaint.color = ContextCompat.getColor(context, StringResIds.stepColor)
    canvas.drawCircle(floatValue, centerY, circleRadius, textPaint)

    val scaledTextSize = (textSize * resources.displayMetrics.scaledDensity)

    // number
    textPaint.color = progressColor
    textPaint.textSize = scaledTextSize
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.typeface = Typeface.create(null as Typeface?, Typeface.BOLD)
    // Equals centerY + circleRadius - textSize * density / 2, which is the baseline for the step
    // number. With radius 24 px, density 2 and textSize 12, this gives centerY + 24 - 12 = centerY
    // + 12.
    val textY = (centerY + (circleRadius * 2 / density - textSize) * density / 2).toInt()
    canvas.drawText(getStepLabel(position), floatValue, textY.toFloat(), textPaint)

    // border
    textPaint.style = Paint.Style.STROKE
    // The border keeps progressColor from the number step, because only the style changes here.
    canvas.drawCircle(floatValue, centerY, circleRadius, textPaint)
  }

  private fun drawDisabledStep(
    textPaint: Paint,
    floatValue: Float,
    canvas: Canvas,
    position: Int
  ) {

    // circle
    textPaint.style = Paint.Style.FILL
    textPaint.color = ContextCompat.getColor(context, StringResIds.stepColor)
    canvas.drawCircle(floatValue, centerY, circleRadius, textPaint)

    // number
    textPaint.textSize = (textSize * resources.displayMetrics.scaledDensity)
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.typeface = Typeface.create(null as Typeface?, Typeface.BOLD)
    textPaint.color = disabledTextColor
    val textY = (centerY + (circleRadius * 2 / density - textSize) * density / 2).toInt()

    canvas.drawText(getStepLabel(position), floatValue, textY.toFloat(), textPaint)

    // border
    textPaint.style = Paint.Style.STROKE
    textPaint.color = disabledCircleColor
    canvas.drawCircle(floatValue, centerY, circleRadius, textPaint)
  }

  private fun drawCompletedStep(
    canvas: Canvas,
    floatValue: Float,
    textPaint: Paint,
    position: Int
  ) {
    // circle
    textPaint.style = Paint.Style.FILL
    textPaint.color = progressColor
    canvas.drawCircle(floatValue, centerY, circleRadius, textPaint)

    // drawable
    val bitmap = loadDrawableBitmap(context, position)
    // The bitmap is 4 * density narrower than the circle, so offsets of 2 * density center the
    // icon with a 2 * density inset on each side.
    canvas.drawBitmap(
      bitmap,
      (floatValue - circleRadius + 2 * density),
      (centerY - circleRadius + 2 * density),
      textPaint
    )
  }

  private fun loadDrawableBitmap(context: Context, drawableId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableId)
    drawable?.setTint(ContextCompat.getColor(this.context, StringResIds.stepColor))
    // Each side is 2 * circleRadius - 4 * density. For radius 24 and density 2 that is 48 - 8 = 40
    // px. createBitmap throws if this value is zero or negative. A null drawable leaves the bitmap
    // blank.
    val bitmap = Bitmap.createBitmap(
      (2 * circleRadius - 4 * density).toInt(),
      (2 * circleRadius - 4 * density).toInt(),
      Bitmap.Config.ARGB_8888
    )
    val drawableCanvas = Canvas(bitmap)
    drawable?.setBounds(0, 0, drawableCanvas.width, drawableCanvas.height)
    drawable?.draw(drawableCanvas)

    return bitmap
  }

  private fun getStepLabel(index: Int): String {
    // Elvis binds tighter than >, so a null progressText counts as size 0. With two texts, index 2
    // yields "3".
    return if (progressText?.size ?: 0 > index) {
      progressText?.get(index) ?: (index + 1).toString()
    } else (index + 1).toString()
  }

  private val paint: Paint
    get() {
      val paint = Paint()
      paint.apply {
        isAntiAlias = true
        color = progressColor
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelSize(DimenRes.barThickness).toFloat()
      }
      return paint
    }

  @Synchronized
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // notify listener
    drawListener?.onDrawComplete()

    disabledBarPaint.color = disabledBarColor
    disabledBarPaint.style = Paint.Style.FILL
    progressBarPaint.color = progressColor
    progressBarPaint.style = Paint.Style.FILL

    // bars
    (0 until stepPositions.size - 1).forEach { i ->
      val j = i + 1
      val startX = stepPositions[i]
      val stopX = stepPositions[j]
      canvas.drawRect(startX, barTop, stopX, barBottom, if (i < completedPosition) progressBarPaint else disabledBarPaint)
    }

    // steps
    (0 until stepPositions.size).forEach { i ->
      val floatValue = stepPositions[i]
      when {
        i < completedPosition -> {
          // completedDrawableId is passed in the position slot, and drawCompletedStep forwards it
          // to loadDrawableBitmap as the drawable resource id.
          drawCompletedStep(canvas, floatValue, progressBarPaint, completedDrawableId)
        }
        i == completedPosition -> {
          drawCurrentStep(progressTextPaint, floatValue, canvas, i)
        }
        else -> {
          drawDisabledStep(disabledTextPaint, floatValue, canvas, i)
        }
      }
    }
  }

  @Synchronized
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val desiredWidth = 200
    val desiredHeight = resources.getDimensionPixelSize(DimenRes.defaultHeight)

    val widthMode = MeasureSpec.getMode(widthMeasureSpec)
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)

    val heightMode = MeasureSpec.getMode(heightMeasureSpec)

    // UNSPECIFIED falls back to 200 px, while EXACTLY and AT_MOST both take the full size offered.
    val width: Int = when (widthMode) {
      MeasureSpec.UNSPECIFIED -> {
        desiredWidth
      }
      else -> {
        widthSize
      }
    }

    // Outside UNSPECIFIED, the height ignores the offered size and fits the circle diameter plus
    // the bar thickness. For example, 2 * 24 + 4 = 52 px.
    val height: Int = when (heightMode) {
      MeasureSpec.UNSPECIFIED -> {
        desiredHeight
      }
      else -> {
        ((2 * circleRadius) + resources.getDimensionPixelSize(DimenRes.barThickness)).toInt()
      }
    }
    setMeasuredDimension(width, height)
  }

  private fun loadDimensions() {
    barThickness = resources.getDimensionPixelSize(DimenRes.barThickness).toFloat()
    circleRadius = resources.getDimensionPixelSize(DimenRes.circleRadius).toFloat()

  }

  public override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldWidth, oldHeight)

    centerY = 0.5f * getHeight()
    val startX = (getWidth().toFloat() / stepCount / 2.0).toFloat()
    // startY and stopY equal centerY minus and plus half the bar thickness, which centers the bar
    // vertically.
    val startY: Float = centerY - (barThickness / 2)
    val stopX = getWidth() - startX
    val stopY: Float = (getHeight() + barThickness) * 0.5f

    barTop = startY
    barBottom = stopY

    // With width 600 and stepCount 3, startX is 100, stopX is 500 and barLength is 200, giving
    // positions 100, 300 and 500. With stepCount 1 the division yields Infinity, but it is never
    // used, and only startX, the horizontal center, is added.
    val barLength = (stopX - startX) / (stepCount - 1)

    // positions are recomputed for the new size
    stepPositions.clear()
    stepPositions.add(startX)
    (1 until stepCount - 1).forEach {
      stepPositions.add(startX + it * barLength)
    }
    if (stepCount > 1)
      stepPositions.add(stopX)

    drawListener?.onDrawComplete()
  }
}
