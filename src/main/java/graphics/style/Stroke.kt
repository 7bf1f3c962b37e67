package graphics.style

import graphics.PathEffect
import graphics.StrokeCap
import graphics.StrokeJoin

/**
 * A [DrawStyle] that is used to configure how strokes are drawn (for example: lines vs fill)
 *
 * @param width Stroke width in pixels to apply to the drawing operation. This is the size of the
 * pen the canvas is using to draw.
 * @param miter Ensures that strokes are mitered if they meet each other at an angle less than the
 * miter length.
 * @param cap Configures how the ends of lines are drawn
 * @param join Configures how the ends two joined lines are drawn
 */
data class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: StrokeCap = defaultCap,
    val join: StrokeJoin = defaultJoin,
    val pathEffect: PathEffect? = null
) : DrawStyle() {
    /**
     * Defaults applied when a Stroke is built without cap or join: butt ends and mitered corners.
     */
    public companion object {
        public val defaultCap: StrokeCap = StrokeCap.Butt
        /**
         * Private, yet still usable as the constructor default because the companion is inside the
         * class.
         */
        private val defaultJoin: StrokeJoin = StrokeJoin.Miter
    }
}
