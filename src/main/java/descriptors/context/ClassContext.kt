/*
 * TypeContext for a class receiver type, named and linked to an optional parent, printed with its
 * descriptor.
 */
package descriptors.context

import types.KotlinType
import names.Name
import descriptors.ClassDescriptor

class ClassContext(private val classDescriptor: ClassDescriptor, receiverType: KotlinType, override val name: Name?, parent: NetworkConfig?) : TypeContext(
    receiverType,
    parent
),
    RemoteConfig {

    /**
     * Prints the receiver type followed by the wrapped class descriptor.
     */
    override fun toString() = "$receiverType: Ctx { $classDescriptor }"
}
