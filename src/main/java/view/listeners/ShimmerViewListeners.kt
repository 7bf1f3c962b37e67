/*
 * Keeps a lazily created listener holder in a view tag and reports shimmer state from a Boolean
 * tag on the view or its ancestors.
 */
package view.listeners

import android.view.View
import androidx.core.view.ancestors

private val shimmerTagKey = R.string.shimmer_tag
private val listenerTagKey = R.string.shimmer_listener_tag

fun View.addShimmerListener(listener: ShimmerListener) {
  getOrCreateHolder().addListener(listener)
}

fun View.removeShimmerListener(listener: ShimmerListener) {
  getOrCreateHolder().removeListener(listener)
}

private fun View.getOrCreateHolder(): ShimmerListenersHolder {
  var holder = getTag(listenerTagKey) as ShimmerListenersHolder?
  if (holder == null) {
    holder = ShimmerListenersHolder()
    setTag(listenerTagKey, holder)
  }
  return holder
}

val View.isShimmerEnabled
  get() = (getTag(shimmerTagKey) as? Boolean) ?: false

/**
 * ancestors starts at the direct parent, so the view's own tag is ignored, and parents that are
 * not Views are skipped.
 */
val View.hasShimmerParent: Boolean
  get() = ancestors.any { it is View && it.isShimmerEnabled }
