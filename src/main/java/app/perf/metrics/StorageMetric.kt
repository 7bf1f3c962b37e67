/*
 * Records database sizes keyed by name together with a session id and a start time; setters chain,
 * and zero or null means unset.
 */
package app.perf.metrics

data class StorageMetric(
    private var sessionId: String? = null,
    private var clientStartTimeMs: Long = 0,
    private var allDBSizeMap: Map<String, Long> = mapOf()
) {

    /**
     * An empty map, which is the default, counts as having no sizes.
     */
    val hasDbSizes: Boolean
        get() = allDBSizeMap.isNotEmpty()

    val hasClientStartTime: Boolean
        get() = clientStartTimeMs != 0L

    val hasSessionId: Boolean
        get() = sessionId != null

    fun setSessionId(id: String) = apply {
        sessionId = id
    }

    fun setClientStartTimeMs(timeMs: Long) = apply {
        clientStartTimeMs = timeMs
    }

    fun setAllDBSizeMap(dbSizes: Map<String, Long>) = apply {
        allDBSizeMap = dbSizes
    }

    fun getAllDBSizeMap() = allDBSizeMap

    fun getClientStartTimeMs() = clientStartTimeMs

}
