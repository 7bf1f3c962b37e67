package app.session

import app.logging.DebugLogger
import app.dash2.DashInitializer
import app.metrics.GaugeManager
import app.perf.metrics.ApplicationProcessState
import app.threads.BoundedThreadPool
import com.valdano.perf.config.PerfConfigStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Manager for controlling and managing the lifecycle of a performance session. A session tracks the
 * application's performance metrics during its foreground and background states. This class handles
 * creating new sessions, collecting gauge metrics, and managing session timeouts.
 *
 * @property session The currently active performance session.
 * @property gaugeManager The [GaugeManager] responsible for collecting and managing gauge metrics.
 */
internal class SessionManager private constructor() : AppStateTracker() {

  private val gaugeManager: GaugeManager = GaugeManager.instance.value

  private val stateSource: AppStateNotifier = AppStateNotifier.instance.value
  // Ensure the session is initialized right away
  var session: PerfSession = PerfSession.create()
    private set
  /**
   * Starts capped. Only a FOREGROUND state clears it, so gauges stop after one max session length
   * unless the app reaches foreground.
   */
  private val sessionCapped = AtomicBoolean(true)

  private var capJob: Job? = null

  private val sessionFlow = MutableStateFlow(session)

  /**
   * This block follows all property initializers, so the collector started here reaches the
   * overridden updateState with gaugeManager, session and sessionFlow already set.
   */
  init {
    // Listen for process foreground/background
    super.start2()
  }

  fun getSessionFlow(): MutableStateFlow<PerfSession> {
    return sessionFlow
  }
  private fun applyCollectionCap() {
    DebugLogger.log { "AppStateNotifier state ${AppStateNotifier.instance.value.appState}" }
    // This reads the notifier's live state rather than the state passed to updateState.
    when (AppStateNotifier.instance.value.appState) {
      ApplicationProcessState.BACKGROUND -> {
        // This should only become false when FOREGROUND is received
        sessionCapped.set(true)
        DebugLogger.log {
          "App in background, capping collection to 1 session length of ${PerfConfigStore.sessionMaxDurationMinutes} mins"
        }
        capJob?.cancel()
        capJob = BoundedThreadPool.scope.launch {
          // Minutes are converted to milliseconds, e.g. 30 min gives 30 * 60 * 1000 = 1,800,000
          // ms.
          val sessionMaxDurationInMillis =
            (PerfConfigStore.sessionMaxDurationMinutes * 60 * 1000).toLong()
            delay(sessionMaxDurationInMillis)

            // A FOREGROUND state during the delay clears the flag, so gauges keep running past the
            // cap.
            if (sessionCapped.get()) {
              DebugLogger.log { "Session length expired stopping gauges" }
              gaugeManager.stopCollecting()
            }
          }
      }
      ApplicationProcessState.FOREGROUND -> {
        DebugLogger.log {
          "App in FOREGROUND, cancelling the cap on Gauges if any. Gauges should continue beyond ${PerfConfigStore.sessionMaxDurationMinutes} mins, if user uses beyond session length"
        }
        sessionCapped.set(false)
      }
      else -> {
        // Nothing here
      }
    }
  }

  // Companion object for creating a singleton instance
  companion object {
    // Eagerly created singleton instance
    private val INSTANCE = SessionManager()

    // Singleton accessor
    @JvmStatic fun getInstance(): SessionManager = INSTANCE
  }

  /**
   * For verbose sessions, records a final gauge metric for the current session in the given state.
   */
  private fun recordState(state: ApplicationProcessState) {
    if (session.isVerbose) {
      // Record final metric
      gaugeManager.flushFinalMetric(session.sessionId, state)
    }
  }

  /**
   * Handles session state changes by either starting collection for verbose sessions or flushing
   * pending metrics for non-verbose sessions.
   */
  private fun handleSessionState(state: ApplicationProcessState) {
    if (session.isVerbose) {
      // Continue collection
      gaugeManager.startCollecting(session, state)
    } else {
      // Report metrics
      gaugeManager.flushPending()
    }
  }

  /**
   * Updates the current app state and manages session lifecycle. Handles session timeout scenarios,
   * background/foreground transitions, and maintains session continuity.
   *
   * @param newState The new application process state.
   */
  override fun updateState(newState: ApplicationProcessState) {
    super.updateState(newState)
    DebugLogger.log { "session manager saw app app state update" }

    // Apply max duration cap to collection
    applyCollectionCap()

    // On a cold start outside foreground, the session created with the manager is kept and no new
    // session begins.
    if (stateSource.isFirstLaunch() && !DashInitializer.foreground) {
      // First launch without foreground: keep the current session and only handle its state
      handleSessionState(newState)
      return
    }

    // Normal session handling
    if (ApplicationProcessState.FOREGROUND == newState) {
      // Start new session
      DebugLogger.log { "marking new perf session with new state ${1}" }
      // Only FOREGROUND rotates the session. newState is the raw incoming state, not the merged
      // currentState.
      startNewSession(newState)
    } else {
      handleSessionState(newState)
    }
  }

  /**
   * Starts a new performance monitoring session. Creates a new session instance and configures
   * metrics collection based on the app state.
   *
   * @param currentAppState The initial app state for the new session.
   */
  fun startNewSession(currentAppState: ApplicationProcessState) {
    DebugLogger.log { "Creating session from updatePerfSession" }
    // On first launch the session created with the manager is reused, so the cold-start id stays.
    if (!AppStateNotifier.instance.value.isFirstLaunch()) {
      session = PerfSession.create()
    } else {
      DebugLogger.log { "perfSession already created in Provider for cold start case " }
    }
    // StateFlow skips a value equal to the current one, so reusing the same session emits nothing
    // new.
    sessionFlow.value = session


    // Record final metric for verbose sessions
    recordState(currentAppState)

    // Start or report metrics based on sampling
    handleSessionState(currentAppState)
  }
}
