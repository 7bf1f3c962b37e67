/*
 * Gives subclasses instance methods that forward unchanged to AnchorRegistry's companion, so every
 * gateway reads and changes the same synchronized, process-wide registry state.
 */
package anchors

abstract class AnchorGateway {

    fun findByType(type: String, constraint: Anchor): ArrayList<Any?> =
        AnchorRegistry.findByType(type, constraint)

    fun register(type: AnchorType, constraint: Anchor, callback: Any) {
        AnchorRegistry.register(type, constraint, callback)
    }

    fun addFactory(anchorFactoryContract: AnchorResolver) {
        AnchorRegistry.addFactory(anchorFactoryContract)
    }

    fun unregister(type: AnchorType, callback: Any) {
        AnchorRegistry.unregister(type, callback)
    }

}
