/*
 * A logger factory whose module name defaults to NETWORK_BASE.
 */
package app.network7

import app.logging4.BaseLoggerFactory

class NetworkModule(override val moduleName:String="NETWORK_BASE"): BaseLoggerFactory() {
}
