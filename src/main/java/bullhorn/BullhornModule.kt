/*
 * Declares a logger factory whose module name defaults to BULLHORN-AAR.
 */
package bullhorn

import app.logging4.BaseLoggerFactory

class BullhornModule(override val moduleName: String = "BULLHORN-AAR") : BaseLoggerFactory()
