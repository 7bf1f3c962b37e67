/*
 * Restarts the client each time its listener reports a connection, once registerListener has been
 * called.
 */
package crm

import app.bullhorn.GalvozaClient

class BullhornBridge(private val bullhornCoreContract: GalvozaClient) {
    fun start() = bullhornCoreContract.start()

    fun registerListener() {
        bullhornCoreContract.setListener { isConnected ->
        if (isConnected == true)
            start()
            }
    }
}
