package analytics

/**
 * Base of the per-screen analytics trackers: every event goes to the [AnalyticsManager] under the
 * tracker's screen name. Attributes come from [params] (an object that writes its keys into the
 * map) and then from [block], so a key set in both ends with the block's value.
 */
abstract class BaseAnalyticsTracker(protected val analyticsManager: AnalyticsManager) {

    abstract fun getScreenName(): String

    fun log(event: String) {
        analyticsManager.logEvent(getScreenName(), event, HashMap(), null)
    }

    fun <V> log(
        event: String,
        params: (HashMap<String, V>.() -> Unit)? = null,
        block: (HashMap<String, V>.() -> Unit)? = null
    ) {
        val attributes = HashMap<String, V>()
        params?.invoke(attributes)
        block?.invoke(attributes)
        analyticsManager.logEvent(getScreenName(), event, attributes, null)
    }
}
