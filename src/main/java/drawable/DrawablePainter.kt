/*
 * Adapts an Android Drawable into a Compose Painter that scales it to the draw area and follows
 * the composition lifecycle. When remembered, it installs a Drawable.Callback, shows the drawable
 * and starts any animation; when forgotten or abandoned it undoes those steps in reverse order.
 * The callback increments a snapshot-state counter that onDraw reads, so each drawable
 * invalidation triggers a redraw, and it refreshes the intrinsic size state. Animation frames are
 * posted to the shared main-thread handler, while alpha, color filter and layout direction are
 * passed straight to the drawable.
 */
package drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import drawable.DrawableUtils.intrinsicSizeOf
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * Exists only to be read in onDraw, so every increment from the callback invalidates the draw.
     */
    private var invalidateTick by mutableStateOf(0)

    /**
     * Kept as state so readers of intrinsicSize see size changes reported on invalidation; it is
     * Size.Unspecified when either dimension is negative.
     */
    private var drawableIntrinsicSize by mutableStateOf(drawable.intrinsicSizeOf())

    /**
     * The callback is set before start so the first animation frames already reach the handler and
     * the redraw counter.
     */
    override fun onRemembered() {
        // Set callback on drawable, make it visible and start its animation
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    /**
     * Undoes onRemembered in reverse order: stop first so no frame is scheduled after the callback
     * is cleared.
     */
    override fun onForgotten() {
        // Stop animation
        (drawable as? Animatable)?.stop()

        // Hide the drawable
        drawable.setVisible(false, false)

        // Clear callback
        drawable.callback = null
    }

    /**
     * A painter that was never successfully remembered is released the same way, so the callback
     * and animation do not linger.
     */
    override fun onAbandoned() {
        onForgotten()
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    override fun DrawScope.onDraw() {
        drawIntoCanvas {
            // Reading the tick makes the draw re-run whenever the drawable invalidates
            invalidateTick
            // Bounds follow the current draw size on every pass, for example 100.4 x 50.6 gives
            // bounds 0, 0, 100, 51.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            it.withSave { drawable.draw(it.nativeCanvas) }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to 0..255, for example 0.5 becomes 127.5 and rounds to 128; out-of-range input
        // is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        // Returning true tells Painter the alpha was handled by the drawable itself.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val layoutDirection = if (layoutDirection == LayoutDirection.Rtl) {
            android.util.LayoutDirection.RTL
        } else {
            android.util.LayoutDirection.LTR
        }
        // The drawable's own result is passed back as whether the direction was applied.
        return drawable.setLayoutDirection(layoutDirection)
    }

    /**
     * The painter holds this single callback strongly, because a Drawable keeps only a weak
     * reference to its callback.
     */
    private val callback: Drawable.Callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                invalidateTick++
                drawableIntrinsicSize = drawable.intrinsicSizeOf()
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
                // Drawable frame times are in uptime milliseconds, which is the clock postAtTime
                // expects.
                DrawableUtils.mainHandler.postAtTime(what, `when`)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                // Removes every pending post of this runnable from the main handler.
                DrawableUtils.mainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // Gives drawables with a known size matching bounds before the first draw; ones reporting
        // -1 keep their current bounds.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            @Suppress("DEPRECATION")
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }
}
