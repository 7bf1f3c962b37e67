/*
 * Fills the whole DrawScope with one color. Alpha and color filter are stored and applied through
 * drawRect, so Painter.draw needs no offscreen layer. Equality depends only on the color.
 */
package app.painter

import geometry.Size
import graphics.Color
import graphics.ColorFilter
import graphics.style.DrawScope

class ColorPainter(private val color: Color) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Unspecified means the painter has no preferred size and fills whatever size it is drawn
     * into.
     */
    override val intrinsicSize: Size = Size.Unspecified

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int = color.hashCode()

    override fun DrawScope.onDraw() {
        drawRect(color, alpha = alpha, colorFilter = colorFilter)
    }

    override fun toString(): String = "ColorPainter(color=$color)"
}
