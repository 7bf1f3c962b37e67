/*
 * Enumerates analytic config types, each pairing an integer code with a private string value.
 */
package app.analytics.config

enum class AnalyticConfigType(val code: Int, private val value: String) {
    TYPE_ANALYTIC_CONFIG(1, "TYPE_ANALYTIC_CONFIG");

    companion object
}
