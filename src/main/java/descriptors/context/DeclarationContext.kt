/*
 * TypeContext whose content is a callable descriptor, which is public here, unlike the
 * ClassContext descriptor.
 */
package descriptors.context

import types.KotlinType
import names.Name
import descriptors.CallableDescriptor

class DeclarationContext(val declarationDescriptor: CallableDescriptor, receiverType: KotlinType, override val name: Name?, parent: NetworkConfig?) : TypeContext(
    receiverType,
    parent
),
    RemoteConfig {
    /**
     * Only the declaration descriptor is printed, not the receiver type.
     */
    override fun toString() = "Cxt { $declarationDescriptor }"
}
