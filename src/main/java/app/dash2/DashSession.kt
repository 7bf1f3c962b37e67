package app.dash2

/** Facts about the current Dash session that the launch tracker settles. */
internal object DashSession {
    /** Whether the process started with no activity, in the background. */
    @Volatile
    var startedFromBackground: Boolean = false
}
