package app.messaging2

import anchors.AnchorGateway
import app.bullhorn3.ResultCallback

/**
 * RouterRegistrar -- registers [MessageRouter] with the core manifest.
 */
object RouterRegistrar : ResultCallback {

    /**
     * Each call adds a new MessageRouter, so repeated results register more than one router.
     */
    override fun onResult(coreManifest: AnchorGateway) {
        registerWith(coreManifest)
    }

    /**
     * Registers a new [MessageRouter] instance with the given
     * [AnchorGateway].
     *
     * @param coreManifest the manifest the router is added to
     */
    fun registerWith(coreManifest: AnchorGateway) {
        coreManifest.addFactory(MessageRouter())
    }
}
