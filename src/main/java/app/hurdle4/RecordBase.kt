package app.hurdle4

import java.io.Serializable

/**
 * One hurdle of an instance as the server sends it: its type, key and expiry. orchestrator names
 * the engine handling it on this device.
 */
abstract class RecordBase : Serializable {

    abstract val async: Async?

    abstract val key: String

    abstract val hurdleType: String

    abstract var orchestrator: String

}
