/*
 * Receives network requests through EventListener and ignores each one.
 */
package bridge

import events.EventListener
import events.NetworkRequest

class NetworkBridge :EventListener {
    override fun onEvent(request: NetworkRequest) {

    }
}
