/*
 * Exposes the current wall-clock time in epoch milliseconds through a companion function.
 */
package app.time

abstract class TimeSource {

    companion object {

        fun nowMillis(): Long {
            return System.currentTimeMillis()
        }
    }

}
