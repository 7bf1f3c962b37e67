/*
 * Gives the current wall-clock time in epoch milliseconds through the companion's now.
 */
package app.time2

public abstract class SystemClock2 {

    /**
     * Default Clock implementation.
     */
    public companion object Clock {

        public fun now(): Long = System.currentTimeMillis()
    }

}
