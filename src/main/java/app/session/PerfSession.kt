package app.session

import app.logging.DebugLogger
import app.dash2.DashInitializer
import app.sink.MetricsSink
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.TraceMetric
import app.timer.FlowFactory
import app.timer.MetricUtils
import app.timer.PerfConstants
import app.timer.Timer2
import com.valdano.perf.config.PerfConfigStore
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Represents a performance monitoring session with built-in capabilities for tracking and
 * reporting metrics. This class handles session lifecycle, metrics reporting, and session state
 * management.
 *
 * @property sessionId Unique identifier for this performance session
 * @property creationTime The timer capturing when the session was created
 */
internal class PerfSession constructor(val sessionId: String, val creationTime: Timer2) {
  /**
   * Set once in create() by shouldSample. The private setter keeps other code from changing it.
   */
  var isVerbose = false
    private set

  private val attributes: HashMap<String, Long> by lazy { HashMap() }

  // this is a counter used to track the number of traces not stopped
  private val pendingCount = AtomicInteger(0)

  /**
   * Increments a counter metric by the specified value in a thread-safe manner. Creates the metric
   * if it doesn't exist.
   *
   * @param name The name of the counter
   * @param value The value to increment by
   */
  @Synchronized
  fun incrementCounter(name: String, value: Long) {
    // A missing name starts at the given value, e.g. increments of 3 then 4 leave 7.
    val oldValue = attributes[name]
    if (oldValue == null) {
      attributes.put(name, value)
    } else {
      attributes.put(name, oldValue + value)
    }
  }

  /** Increments the count of pending traces for tracking unstopped traces. */
  fun addPendingCount(count: Int) {
    // Accumulates until the next sendSessionLog, which reads it and resets it to zero.
    pendingCount.addAndGet(count)
  }

  /**
   * Sends a session trace metric to MetricsSink. Collects process importance, background trim
   * level, counters and pending trace counts before sending.
   *
   * @param name Name of the session metric
   * @param sessionStartTimer Timer for session start
   * @param sessionFinishTimer Timer for session finish
   */
  fun sendSessionLog(
      name: String,
      sessionStartTimer: Timer2?,
      sessionFinishTimer: Timer2?,
  ) {
    // Returns before reading counters, so counters and the pending count carry over to a later
    // call.
    if (!PerfConfigStore.performanceMonitoringEnabled) {
      return
    }

    // A null timer also returns before counters are read or cleared.
    if (sessionStartTimer == null || sessionFinishTimer == null) {
      DebugLogger.log {
        "Cannot sendSessionLog null Timer values, startTime ${sessionStartTimer}" +
            " endTime${sessionFinishTimer}"
      }
      return
    }

    val appContext = DashInitializer.context
    // Session traces are always recorded as FOREGROUND_BACKGROUND, whatever the current state.
    val appState =
        ApplicationProcessState.FOREGROUND_BACKGROUND
    val trace =
        TraceMetric().apply {
          this.name = name
          this.clientStartTimeMs = sessionStartTimer.getStartMillis()
          this.durationMs = sessionStartTimer.getMillisBetween(sessionFinishTimer)
          this.metricType = PerfConstants.TraceType.SESSION_TRACE

          if (appContext != null) {
            putAttribute(
                PerfConstants.SessionKey.PROCESS_IMP_LEVEL.name,
                MetricUtils.getImportanceName(appContext),
            )

            putAttribute(
                PerfConstants.SessionKey.BG_DETECT_TRIM_LEVEL.name,
                com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().isInBackground().toString(),
            )
          } else {
            DebugLogger.log { "Extremely weird .. how can app context be null here" }
          }

          // Add pending trace count
          val pendingCount = pendingCount.getAndSet(0)
          synchronized(this@PerfSession) {
            // Counters are cleared after copying, so each session log reports only increments
            // since the previous log.
            this.putCounters(attributes)
            if (pendingCount != 0) {
              this.putCounter(
                  PerfConstants.EventSuffix.TRACE_STARTED_NOT_STOPPED.toString(),
                  pendingCount.toLong(),
              )
            }
            // Clear the current data for new session
            attributes.clear()
          }
        }
    MetricsSink.getInstance().record(trace, appState)
  }

  companion object {
    // Creates a session with a hyphen-free random id and a sampled verbose flag
    fun create(): PerfSession {
      // A UUID string has 36 chars with 4 hyphens. Removing them leaves 32 hex chars.
      val originalString: String = UUID.randomUUID().toString()
      val hyphenRemovedString: String = originalString.replace("-".toRegex(), "")

      val newSession = PerfSession(hyphenRemovedString, FlowFactory.createFlow())
      newSession.isVerbose = shouldSample()
      DebugLogger.log {
        "sampling :Creating a new session: verbose = ${newSession.isVerboseSession}"
      }
      return newSession
    }

    private fun shouldSample(): Boolean {
      // The value lies in [0, 100). A rate of 10 makes about 10% of sessions verbose, 0 makes none
      // and 100 makes all, and only when both config flags are on.
      val randomPercentage = Math.random() * 100.0f
      DebugLogger.log { "gauge sampling $randomPercentage" }
      return (PerfConfigStore.performanceMonitoringEnabled &&
          PerfConfigStore.isGaugeCollectionEnabled &&
          randomPercentage < PerfConfigStore.sessionGaugeSamplingRate)
    }
  }

  val isVerboseSession: Boolean
    get() = isVerbose
}
