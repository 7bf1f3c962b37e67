/*
 * Holds a lazily created main-thread Handler used for drawable scheduling and converts a
 * drawable's intrinsic dimensions into a Compose Size.
 */
package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import kotlin.LazyThreadSafetyMode

internal object DrawableUtils {
    private val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    val mainHandler by mainHandlerLazy
    /**
     * For example 24 x 24 gives Size(24f, 24f), while 24 x -1 gives Size.Unspecified.
     */
    fun Drawable.intrinsicSizeOf(): Size = when {
        // Only return a finite size if the drawable has an intrinsic size.
        intrinsicWidth >= 0 && intrinsicHeight >= 0 -> {
            Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
        }
        else -> {
            Size.Unspecified
        }
    }
}
