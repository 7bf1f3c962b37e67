/*
 * Logger factory whose module name defaults to POOL_MODULE.
 */
package app.coroutine

import app.logging4.BaseLoggerFactory

class PoolModule(override val moduleName: String = "POOL_MODULE") : BaseLoggerFactory()
