/*
 * Bridge event built only from an intent string, passed unchanged.
 */
package ln0

import app.bridge.BaseBridgeEvent

class BridgeErrorEvent(intent: String) : BaseBridgeEvent(intent)
