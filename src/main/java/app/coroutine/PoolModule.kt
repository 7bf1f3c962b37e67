package app.coroutine

import app.logging4.BaseLoggerFactory

/**
 * AppScope's logger uses the default name "POOL_MODULE".
 */
class PoolModule(private val moduleName: String = "POOL_MODULE") : BaseLoggerFactory() {

    override fun getModuleName(): String {
        return moduleName
    }
}
