package app.painter

import geometry.Offset
import geometry.Rect
import geometry.Size
import graphics.ColorFilter
import graphics.Paint
import graphics.style.DrawScope
import unit.LayoutDirection

abstract class Painter {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private var paint: Paint? = null
    private var useLayer: Boolean = false

    /**
     * Acts only on a change. If the subclass cannot apply alpha itself, alpha moves onto the
     * shared layer paint and a layer is requested. Full opacity clears the layer flag.
     */
    private fun setAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    paint?.let { p ->
                        p.alpha = alpha
                    }
                    useLayer = false
                } else {
                    val p = obtainPaint()
                    p.alpha = alpha
                    useLayer = true
                }
            }

            this.alpha = alpha
        }
    }

    /**
     * Works the same way as setAlpha. A null filter clears the layer flag, and any other
     * unsupported filter goes onto the shared paint.
     */
    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.let { p ->
                        p.colorFilter = null
                    }
                    useLayer = false
                } else {
                    val p = obtainPaint()
                    p.colorFilter = colorFilter
                    useLayer = true
                }
            }

            this.colorFilter = colorFilter
        }
    }

    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * The paint is created on first use and reused for every later layer draw.
     */
    private fun obtainPaint(): Paint = paint ?: Paint().also { paint = it }

    /**
     * This is the amount of space the [Painter] would like to occupy if
     * there are no other constraints in place.
     */
    abstract val intrinsicSize: Size

    /**
     * Method to determine at draw time if the specified alpha value can be
     * applied to the painter. If the alpha cannot be applied, false is returned,
     * else true should be returned.
     * If false is returned, this will trigger an offscreen render with the content
     * of the Painter drawn into it
     */
    protected abstract fun applyAlpha(alpha: Float): Boolean

    /**
     * Callback to configure a color filter which will be used to tint the
     * contents of the [Painter] if supported.
     * If ColorFilter application is not supported by this [Painter] implementation
     * this function should return false, otherwise true should be returned.
     * If false is returned, this will trigger an offscreen render with the
     * content of the Painter drawn into it
     */
    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // Developers should override this to return true when supported
        return false
    }

    /**
     * Configures the layout direction of the contents of the [Painter].
     * If this method returns false then support is not provided
     * for the underlying [Painter] implementation
     */
    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return false
    }

    /**
     * Draw onto the provided [DrawScope] with any configuration state that
     * has been defined through [Painter.applyAlpha],
     * [Painter.applyColorFilter] or
     * [Painter.applyLayoutDirection].
     * @see draw
     */
    protected abstract fun DrawScope.onDraw()

    /**
     * Method to draw the [Painter] into a [DrawScope].
     * @see onDraw
     * @see intrinsicSize
     * @see applyAlpha
     * @see applyColorFilter
     * @see applyLayoutDirection
     */
    fun DrawScope.draw(size: Size, alpha: Float, colorFilter: ColorFilter?) {
        // State is updated before any drawing, so onDraw sees the current alpha, filter and
        // direction.
        setAlpha(alpha)
        setColorFilter(colorFilter)
        // Inside this extension, this.layoutDirection is the DrawScope's direction, not this
        // painter's field.
        setLayoutDirection(this.layoutDirection)
        // Insets only the right and bottom edges, so the drawing area shrinks to the requested
        // size from the top-left. Example: a 200x100 scope drawing at 150x80 insets by 50 and 20.
        val dstWidth = this.size.width - size.width
        val dstHeight = this.size.height - size.height
        drawContext.transform.inset(0.0f, 0.0f, dstWidth, dstHeight)
        // Zero alpha or an empty size skips drawing, but the inset is still undone below.
        if (alpha > 0.0f) {
            val width = size.width
            val height = size.height
            if (width > 0.0f && height > 0.0f) {
                if (useLayer) {
                    val bounds = Rect(Offset.Zero, Size(width, height))
                    val canvas = drawContext.canvas
                    val p = obtainPaint()
                    // restore runs even if onDraw throws, keeping saveLayer and restore balanced.
                    try {
                        canvas.saveLayer(bounds, p)
                        onDraw()
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw()
                }
            }
        }
        // Reverses the earlier inset, leaving the caller's transform as it was.
        drawContext.transform.inset(-0.0f, -0.0f, -dstWidth, -dstHeight)
    }

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }
}
