package bullhorn

import app.logging4.BaseLoggerFactory

/**
 * Loggers from this factory report this module name, which defaults to BULLHORN-AAR.
 */
class BullhornModule(private val moduleName: String = "BULLHORN-AAR") : BaseLoggerFactory() {

    override fun getModuleName(): String {
        return moduleName
    }
}
