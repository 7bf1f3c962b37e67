/*
 * Forwards anchor factory registration and config-processor lookup to the AnchorRegistry object
 * and holds no state of its own.
 */
package anchor

import anchors.AnchorRegistry
import anchors.AnchorResolver
import app.constraint.StringConstraint

abstract class AnchorBridge {

    fun registerAnchorFactory(anchorFactoryContract: AnchorResolver) {
        AnchorRegistry.addFactory(anchorFactoryContract)
    }

    fun resolveConfigProcessors(configProcessorConstraint: StringConstraint) =
        AnchorRegistry.collectConfigProcessors(configProcessorConstraint)
}
