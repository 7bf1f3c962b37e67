/*
 * Derives a Size for a view from its layout params, its measured size and, optionally, its
 * padding. A Size exists only when both width and height resolve. resolveSizeSuspend returns at
 * once if the view already yields a size. Otherwise it suspends and registers an OnPreDrawListener
 * that rechecks on each pre-draw pass, resumes exactly once with the first usable size, and
 * removes itself. Cancelling the coroutine also removes the listener. ViewSizeResolverImpl
 * supplies the view and the padding flag.
 */
package ui.sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface ViewSizeResolver : SizeResolver {
    val view: View
    val subtractPadding: Boolean

    object ViewSizeUtils {
        fun getSize(resolver: ViewSizeResolver): Size? {
            return computeSize(resolver)
        }

        fun removePreDrawListenerSafely(
            resolver: ViewSizeResolver,
            vto: android.view.ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            removePreDrawListener(resolver, vto, listener)
        }

        /**
         * WRAP_CONTENT is checked before padding and maps to Original. For example, lp 200 with 20
         * padding gives 180. For MATCH_PARENT (-1), -21 is not positive, so a measured 500 gives
         * 480. If both values are at or below zero, the result is null.
         */
        private fun getDimension(resolver: ViewSizeResolver, lp: Int, value: Int, paddingOffset: Int): Dimension? {
            if (lp == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return Dimension.Original
            }

            val paddedLp = lp - paddingOffset
            if (paddedLp > 0) {
                return DimensionFactory.create(paddedLp)
            }

            val paddedValue = value - paddingOffset
            if (paddedValue > 0) {
                return DimensionFactory.create(paddedValue)
            }

            return null
        }

        private fun getHeightDimension(resolver: ViewSizeResolver): Dimension? {
            // A view with no layout params is treated as MATCH_PARENT, so its measured height
            // decides.
            val lp = resolver.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            return getDimension(
                resolver,
                lp,
                resolver.view.height,
                if (resolver.subtractPadding) (resolver.view.paddingTop + resolver.view.paddingBottom) else 0
            )
        }

        private fun getWidthDimension(resolver: ViewSizeResolver): Dimension? {
            val lp = resolver.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            return getDimension(
                resolver,
                lp,
                resolver.view.width,
                if (resolver.subtractPadding) (resolver.view.paddingLeft + resolver.view.paddingRight) else 0
            )
        }

        private fun computeSize(resolver: ViewSizeResolver): Size? {
            val widthDim = getWidthDimension(resolver) ?: return null
            val heightDim = getHeightDimension(resolver) ?: return null
            return Size(widthDim, heightDim)
        }

        private fun removePreDrawListener(
            resolver: ViewSizeResolver,
            vto: android.view.ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            // A dead observer can no longer take the removal, so it goes through the view's
            // current observer instead.
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(listener)
            } else {
                resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        suspend fun resolveSizeSuspend(resolver: ViewSizeResolver): Size {
            // Fast path: no suspension when the view already has a usable size.
            computeSize(resolver)?.let { return it }

            return suspendCancellableCoroutine { continuation ->
                val vto = resolver.view.viewTreeObserver

                val listener = object : ViewTreeObserver.OnPreDrawListener {
                    // Guards against a second resume if onPreDraw fires again before the removal
                    // takes effect.
                    private var alreadyResumed = false

                    override fun onPreDraw(): Boolean {
                        val newSize = computeSize(resolver)
                        if (newSize != null) {
                            removePreDrawListenerSafely(resolver, vto, this)
                            if (!alreadyResumed) {
                                alreadyResumed = true
                                continuation.resume(newSize)
                            }
                        }
                        // Returning true lets every draw go ahead; the listener only observes.
                        return true
                    }
                }

                vto.addOnPreDrawListener(listener)

                // Removes the listener on cancellation so it does not keep firing for a coroutine
                // that is gone.
                continuation.invokeOnCancellation {
                    removePreDrawListenerSafely(resolver, vto, listener)
                }
            }
        }
    }
}
