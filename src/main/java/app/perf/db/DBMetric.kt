/*
 * Holds one timed database query: its text, start time, duration and attributes.
 */
package app.perf.db

data class DBMetric(
    val name: String,
    val startTime: Long,
    val duration: Long,
    val attributes: Map<String, String> = emptyMap(),
)
