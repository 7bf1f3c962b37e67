/*
 * Resolves a square Size whose sides both equal the display's longer edge in pixels; for example,
 * 1080 by 2400 gives 2400 by 2400. Equality follows the context alone.
 */
package ui.sizing

import android.content.Context

class DisplaySizeResolver(private val context: Context) : SizeResolver {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()

    override suspend fun resolveSize(): Size {
        val metrics = context.resources.displayMetrics
        val displaySize = maxOf(metrics.widthPixels, metrics.heightPixels)
        val dim = DimensionFactory.create(displaySize)
        return Size(dim, dim)
    }
}
