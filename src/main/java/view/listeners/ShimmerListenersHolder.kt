package view.listeners

/**
 * The shimmer listeners registered on one view, kept in its tag.
 */
class ShimmerListenersHolder {
  private val listeners = mutableSetOf<ShimmerListener>()

  fun addListener(listener: ShimmerListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: ShimmerListener) {
    listeners.remove(listener)
  }
}

/**
 * Told about the shimmer state of the view it is registered on.
 */
interface ShimmerListener
