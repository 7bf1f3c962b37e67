/*
 * Logger factory whose module name defaults to "ANALYTICS" unless one is passed.
 */
package app.analytics4

import app.logging4.BaseLoggerFactory

class AnalyticsLoggerModule(override val moduleName: String = module) : BaseLoggerFactory() {
    companion object {
        private const val module = "ANALYTICS"
    }
}
