/*
 * Binds a view and a padding flag to ViewSizeUtils.resolveSizeSuspend. Equality and hash use both
 * fields, so two resolvers over the same view with different flags are not equal.
 */
package ui.sizing

import android.view.View

class ViewSizeResolverImpl(
    override val view: View,
    override val subtractPadding: Boolean
) : ViewSizeResolver {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolverImpl && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int = view.hashCode() * 31 + subtractPadding.hashCode()

    override suspend fun resolveSize(): Size {
        return ViewSizeResolver.ViewSizeUtils.resolveSizeSuspend(this)
    }
}
