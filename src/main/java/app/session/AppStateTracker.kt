package app.session

import app.perf.metrics.ApplicationProcessState
import app.threads.BoundedThreadPool
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

abstract class AppStateTracker {

  private var started: Boolean = false
  private var updateStateJob: Job? = null

  private val provider: AppStateNotifier by lazy {
    AppStateNotifier.instance.value
  } // Cache the provider

  private var currentState =
      ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN

  fun currentStateOf(): ApplicationProcessState {
    return currentState
  }

  /**
   * Logic for updating app state
   * 0. First launch state is UNKNOWN
   * 1. If currentStateOf is Unknown, update to new state
   * 2. If currentStateOf is known, new state is not equal to existing current state and new state
   * is not UNKNOWN, then change currentStateOf state to FOREGROUND_BACKGROUND
   */
  open fun updateState(newState: ApplicationProcessState) {
    if (currentState == ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN) {
      currentState = newState
    } else if (currentState != newState &&
        newState != ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN) {
      // Handle transitions between states that are not UNKNOWN
      currentState = ApplicationProcessState.FOREGROUND_BACKGROUND
    }
  }



  /**
   * A second call while started returns early, so only one collector job runs at a time.
   */
  internal  fun start2() {
    if (started) {
      return
    }
    // Seeding from the provider lets the name check below skip a re-emission of the state already
    // held.
    currentState = provider.appState
    started = true

    // Launch a coroutine to observe state changes using Flow
    updateStateJob =
        BoundedThreadPool.scope.launch {
          // Both filters compare by name. Once currentState is FOREGROUND_BACKGROUND, every known
          // state differs, so updateState keeps being called and the state stays merged.
          AppStateNotifier.instance.value.appStateFlow
              .distinctUntilChanged { oldState, newState -> oldState.name == newState.name }
              .collect { newState ->
                if (currentState.name != newState.name) {
                  updateState(newState)
                }
              }
        }
  }

  internal  fun stop2() {
    if (!started) {
      return
    }
    // Because started is reset here, a later start2 launches a fresh collector.
    updateStateJob?.cancel()
    started = false
  }
}
