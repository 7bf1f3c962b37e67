package com.valdano.pv.core.ui.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import drawing.DrawListener

/**
 * A canvas the user signs on with a finger: each stroke is a path smoothed through the midpoints of
 * its touch points. It counts the points drawn and hands the drawing out as a bitmap.
 */
class SmoothDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4f * resources.displayMetrics.density
    }
    private val paths = mutableListOf<Path>()
    private var lastX = 0f
    private var lastY = 0f
    private var pointsCount = 0
    private var listener: DrawListener? = null

    /** True while nothing is drawn. */
    val isEmpty: Boolean
        get() = paths.isEmpty()

    fun setOnDrawListener(listener: DrawListener) {
        this.listener = listener
    }

    fun getPointsCount(): Int = pointsCount

    /** Erases the drawing; a listener hears onDrawEnded when something was drawn, then onDrawCleared. */
    fun clear() {
        val hadDrawing = !isEmpty
        paths.clear()
        pointsCount = 0
        invalidate()
        if (hadDrawing) listener?.onDrawEnded()
        listener?.onDrawCleared()
    }

    /** The strokes on a white background, or null when nothing is drawn. */
    fun getBitmapDrawn(): Bitmap? = render(Color.WHITE)

    /** The strokes alone on a transparent background, or null when nothing is drawn. */
    fun getTransparentBitmap(): Bitmap? = render(Color.TRANSPARENT)

    private fun render(background: Int): Bitmap? {
        if (isEmpty || width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        paths.forEach { canvas.drawPath(it, paint) }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paths.forEach { canvas.drawPath(it, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                paths.add(Path().apply { moveTo(x, y) })
                pointsCount++
                listener?.onDrawStarted()
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val path = paths.lastOrNull() ?: return false
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                if (event.actionMasked == MotionEvent.ACTION_UP) path.lineTo(x, y)
                pointsCount++
            }
            else -> return false
        }
        lastX = x
        lastY = y
        invalidate()
        return true
    }
}
