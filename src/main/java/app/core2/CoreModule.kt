/*
 * Singleton ModuleLogger for this module, also reachable through instance or logger.
 */
package app.core2

import app.logging4.ModuleLogger

object CoreModule : ModuleLogger(moduleName = "ACMEPOD_CORE") {
    val instance get() = this
    val logger get() = this
}
