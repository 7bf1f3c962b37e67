/*
 * Supplies a module name to the shared logger base, defaulting to a generic utility name.
 */
package app.logging3

import app.logging4.BaseLoggerFactory

class ModuleLogger(override val moduleName: String = "GENERIC_UTILITY_LOGGER") : BaseLoggerFactory()
