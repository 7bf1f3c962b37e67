package app.perf.metrics

/** Whether the app's process is in the foreground, the background, or moving between them. */
enum class ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
