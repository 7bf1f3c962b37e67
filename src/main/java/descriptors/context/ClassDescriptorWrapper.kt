/*
 * Wraps a ClassDescriptor as a NetworkConfig and ClickVMType, exposing its default type, with
 * identity based only on that descriptor.
 */
package descriptors.context

import types.SimpleType
import descriptors.ClassDescriptor

open class ClassDescriptorWrapper(private val classDescriptor: ClassDescriptor, original: ClassDescriptorWrapper?) : NetworkConfig,
    ClickVMType {
    /**
     * A null original means this wrapper is its own original.
     */
    private val original = original ?: this
    private val sourceClassDescriptor = classDescriptor
    override fun getDefaultType(): SimpleType = classDescriptor.defaultType

    /**
     * Two wrappers are equal when their descriptors are equal, even if their originals differ.
     */
    override fun equals(other: Any?) = classDescriptor == (other as? ClassDescriptorWrapper)?.classDescriptor
    override fun hashCode() = classDescriptor.hashCode()

    final override fun getClassDescriptor() = classDescriptor

    override fun toString() = "Class{${getDefaultType()}}"
}
