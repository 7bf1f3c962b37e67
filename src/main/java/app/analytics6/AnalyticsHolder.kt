package app.analytics6

/**
 * Holds the network contract that the host hands the perf SDK at start (DashLauncher.open).
 */
object AnalyticsHolder {
    private var sdk: NetworkContract? = null

    fun setSdk(networkContract: NetworkContract) {
        sdk = networkContract
    }

    fun getSdk(): NetworkContract =
        sdk ?: throw IllegalStateException("AnalyticsHolder: no NetworkContract set; DashLauncher.open sets it")
}
