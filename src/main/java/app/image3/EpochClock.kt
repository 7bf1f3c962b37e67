/*
 * Returns epoch milliseconds from a privately held time-source function.
 */
package app.image3

object EpochClock {
  private var timeSource: () -> Long = System::currentTimeMillis

  fun nowMillis(): Long {
    return timeSource()
  }
}
