package app.perf.metrics

/** Whether the user has the app in front when a metric is recorded. */
enum class AppState {
    FOREGROUND,
    BACKGROUND
}
