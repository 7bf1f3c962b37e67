/*
 * Measures time with a wall-clock start and a total of running segments. start() records the start
 * and clears the total, while pause() and resume() close and open segments, and pause() starts the
 * timer first if needed. stop() turns startMillis into the duration since start, after which
 * elapsedMillis reports that duration minus the running total.
 */
package app.timer

import app.logging.DebugLogger
import java.util.concurrent.TimeUnit

class Timer2 {
    private var startMillis = TimeUnit.MILLISECONDS.toMillis(System.currentTimeMillis())
    /**
     * startNanos is set only at construction, so getNanoElapsedMillis and getMillisBetween measure
     * from when each timer was created.
     */
    private var startNanos = System.nanoTime()
    private var accumulatedMillis: Long = 0
    private var segmentStartMillis: Long = 0

    private var started = false
    private var stopped = false
    private var running = false

    private val isNotRunning: Boolean
        private get() = !running
    private val isRunning: Boolean
        private get() = running
    private val isStarted: Boolean
        private get() = started
    private val isStopped: Boolean
        private get() = stopped
    val elapsedMillis: Long
        get() = if (isStopped) {
            // Example: started at 1000 and stopped at 5000 gives startMillis 4000, and with 1500
            // ms accumulated this returns 2500.
            startMillis - accumulatedMillis
        } else {
            0
        }

    fun getCurrentMillis(): Long {
        return startMillis + getNanoElapsedMillis()
    }

    fun getNanoElapsedMillis(): Long {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
    }

    /**
     * Positive when end was created after this timer.
     */
    fun getMillisBetween(end: Timer2): Long {
        return TimeUnit.NANOSECONDS.toMillis(end.startNanos - startNanos)
    }

    fun getStartMillis(): Long {
        return startMillis

    }

    fun getStartTimeMillis(): Long {
        return startMillis
    }

    fun resume() {
        // Only a started, not-running timer opens a new segment, so repeated calls are ignored.
        if (isNotRunning && isStarted) {
            DebugLogger.log { "Pausing Timer" }
            segmentStartMillis = System.currentTimeMillis()
            running = true
        }
    }

    fun pause() {
        if (!isStarted) {
            start()
        }
        if (isRunning && isStarted) {
            DebugLogger.log { "Resuming Timer" }
            accumulatedMillis += System.currentTimeMillis() - segmentStartMillis
        }
        running = false
    }

    fun setStartMillis(startMillis: Long) {
        this.startMillis = startMillis
    }

    fun start() {
        DebugLogger.log { "Starting Timer" }
        startMillis = System.currentTimeMillis()
        accumulatedMillis = 0
        started = true
    }

    fun stop() {
        if (!isStarted) {
            return
        }
        DebugLogger.log { "Stopping Timer" }
        // From here on startMillis holds the duration since start
        startMillis = System.currentTimeMillis() - startMillis
        if (isRunning) {
            accumulatedMillis += System.currentTimeMillis() - segmentStartMillis
        }
        stopped = true
        running = false
        started = false
    }
}
