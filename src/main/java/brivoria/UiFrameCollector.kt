package brivoria

import android.app.Activity
import android.util.SparseIntArray
import androidx.core.app.FrameMetricsAggregator
import com.valdano.perf.config.PerfConfigStore
import app.timer.PerfConstants.EventSuffix.FRAMES_FROZEN
import app.timer.PerfConstants.EventSuffix.FRAMES_SLOW
import app.timer.PerfConstants.EventSuffix.FRAMES_TOTAL
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.logging.DebugLogger
import app.analytics5.AnalyticsReporter

/**
 * Utility object to fetch UI frame metrics.
 */
internal object UiFrameCollector {
    
    /**
     * Stays null unless start() finds the class. addActivity and removeActivity then do nothing
     * through the safe calls.
     */
    private var frameMetricsAggregator: FrameMetricsAggregator? = null
    /**
     * Boolean to define if frame metrics are available.
     */
    private var frameMetricsAvailable: Boolean = false

    private val lock: ReentrantLock by lazy { ReentrantLock() }

    private val defaultMetrics by lazy { hashMapOf(
        FRAMES_TOTAL.value to 0L,
        FRAMES_SLOW.value to 0L,
        FRAMES_FROZEN.value to 0L
    )}

    /**
     * HashMap of last recorded metrics.
     */
    private fun getLastMetrics(): HashMap<String, Long> {
        // Returns the live running-totals map, not a copy. Writes through it change the cached
        // totals.
        return defaultMetrics
    }

    /**
     * Long variable to record last frame calculated time.
     *
     * If the next request arrives less than 100ms after this time, the already calculated
     * metrics are provided instead of calculating them again.
     */
    private var lastFrameTime: Long = System.currentTimeMillis()


    /**
     * Helper function to aggregate metrics record.
     * @param samples SparseIntArray of samples recorded in current framemetricsaggregator sample.
     * @param currentMetrics HashMap of last recorded framemetricsaggregator metric values.
     * @return Aggregated value of last recorded metrics and currently recorded metric.
     */
    private fun computeFrameMetrics(
        samples: SparseIntArray,
        currentMetrics: HashMap<String, Long>
    ): HashMap<String, Long> {
        val n = samples.size()
        var totalFrames: Long = 0
        var slowFrames: Long = 0
        var frozenFrames: Long = 0
        // Keys are draw times in ms and values are frame counts. A frame is checked against each
        // threshold on its own, so one above both counts as slow and frozen. With thresholds S <
        // F, samples {S-1:10, S+1:2, F+1:1} give total 13, slow 3, frozen 1.
        for (i in 0 until n) {
            val drawTimeMs = samples.keyAt(i)
            val frameCount = samples.valueAt(i).toLong()
            totalFrames += frameCount
            if (drawTimeMs > PerfConfigStore.frozenFrameTime) {
                frozenFrames += frameCount
            }
            if (drawTimeMs > PerfConfigStore.slowFrameTime) {
                slowFrames += frameCount
            }
        }
        // Adds to the previous totals, so the values are cumulative since the first calculation. A
        // missing key counts as 0.
        return hashMapOf(
            FRAMES_TOTAL.value to (totalFrames + (currentMetrics[FRAMES_TOTAL.value] ?: 0L)),
            FRAMES_SLOW.value to (slowFrames + (currentMetrics[FRAMES_SLOW.value] ?: 0L)),
            FRAMES_FROZEN.value to (frozenFrames + (currentMetrics[FRAMES_FROZEN.value] ?: 0L))
        )
    }

    /**
     *  Suspending function to calculate and update framemetricsaggregator metrics.
     *  @return Updated value of metrics calculated using FrameMetricsAggregator
     */
    private suspend fun calculateAndUpdateMetrics(): HashMap<String, Long> = lock.withLock {
        try {
            val samples = takeFrameSnapshot()
            // Resetting after the snapshot makes the next snapshot hold only new frames. That is
            // why the results are added to the running totals rather than replacing them.
            frameMetricsAggregator!!.reset()
            val incrementedMetrics = computeFrameMetrics(samples, getLastMetrics())
            getLastMetrics()[FRAMES_TOTAL.value] = (incrementedMetrics[FRAMES_TOTAL.value] ?: 0L)
            getLastMetrics()[FRAMES_SLOW.value] = (incrementedMetrics[FRAMES_SLOW.value] ?: 0L)
            getLastMetrics()[FRAMES_FROZEN.value] = (incrementedMetrics[FRAMES_FROZEN.value] ?: 0L)
            // Refreshes the timestamp used by the 100 ms reuse check in getFrameMetrics.
            lastFrameTime = System.currentTimeMillis()
            DebugLogger.log {
                "Last frame was calculated more than 100ms before, sending newly calculated frame metrics " + getLastMetrics()[FRAMES_TOTAL.value]
            }
            incrementedMetrics
        } catch (e: Exception) {
            // On any failure, the message is reported only if it is non-null, and an empty map is
            // returned instead of the totals.
            e.localizedMessage?.let { AnalyticsReporter.reportUiFrameCollectorException(it) }
            hashMapOf()
        }
    }

    /**
     * Takes a snapshot of frame metrics values collected.
     * @return SparseIntArray of details of samples collected.
     */
    private fun takeFrameSnapshot(): SparseIntArray {
        return if (isEnabled()) {
            // Metrics can be null before any activity is added. That yields an empty histogram,
            // which adds nothing.
            frameMetricsAggregator?.metrics?.get(FrameMetricsAggregator.TOTAL_INDEX) ?: SparseIntArray()
        } else {
            SparseIntArray()
        }
    }

    /**
     * Check if FrameMetricsAggregator is available.
     * @return Boolean Returns if FrameMetricsAggregator is available.
     */
    private fun hasFrameMetricsAggregatorClass(): Boolean {
        return try {
            // Returns false instead of throwing when the class cannot be loaded, which keeps
            // collection disabled.
            Class.forName("androidx.core.app.FrameMetricsAggregator")
            DebugLogger.log {
                "UiFrameCollector hasFrameMetricsAggregatorClass true"
            }
            true
        } catch (e: ClassNotFoundException) {
            DebugLogger.logError {
                "UiFrameCollector error in hasFrameMetricsAggregatorClass $e"
            }
            false
        }
    }

    /**
     * Helper function to add activity to the aggregator sampler.
     * @param activity [Activity] instance.
     */
    fun addActivity(activity: Activity) {
        DebugLogger.log {
            "UiFrameCollector Adding activity ${activity.localClassName}"
        }
        frameMetricsAggregator?.add(activity)
    }

    /**
     * Boolean value if FrameMetricsAggregator metrics should be collected or not.
     * @return Boolean Return true if FrameMetricsAggregator is available. False otherwise.
     */
    fun isEnabled(): Boolean {
        return frameMetricsAvailable
    }

    /**
     * Creates the FrameMetricsAggregator if its class is available.
     */
    fun start() {
        // Must run before addActivity, or those activities are never tracked.
        frameMetricsAvailable = hasFrameMetricsAggregatorClass()
        if (frameMetricsAvailable) {
            frameMetricsAggregator = FrameMetricsAggregator()
        }
    }

    /**
     * Suspending function that returns frame metrics, reusing the last calculated values
     * if they were calculated less than 100ms before.
     * @return HashMap<String,Long> consisting of frame metrics.
     */
    suspend fun  getFrameMetrics(): HashMap<String, Long> {
        return if (!isEnabled()) {
            DebugLogger.log {
                "FrameAggregator is disabled"
            }
            hashMapOf()
        } else {
            // lastFrameTime starts when the object is first loaded. A call within 100 ms of that
            // returns the all-zero defaults.
            if (System.currentTimeMillis() - lastFrameTime < 100) {
                DebugLogger.log {
                    "Last frame was calculated less than 100ms before, sending previously calculated frame metrics " + getLastMetrics()[FRAMES_TOTAL.value]
                }
                // Copied so callers cannot change the running totals.
                HashMap(getLastMetrics())
            } else {
                DebugLogger.log {
                    "Last frame was calculated more than 100ms before, calculating frame metrics and updating"
                }
                calculateAndUpdateMetrics()
            }
        }
    }

    /**
     * Helper function to remove activity from the aggregator sampler.
     * @param activity [Activity] instance.
     */
    fun removeActivity(activity: Activity) {
        DebugLogger.log {
            "UiFrameCollector removing activity ${activity.localClassName}"
        }
        frameMetricsAggregator?.remove(activity)
    }
}
