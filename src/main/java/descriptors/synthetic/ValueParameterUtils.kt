/*
 * Helpers for synthetic descriptors: one rebuilds value parameters with new types under a new
 * owner, and the other searches superclasses for a package fragment.
 */
package descriptors.synthetic

import scopes.PackageFragmentDescriptor
import types.KotlinType
import descriptors.ClassDescriptor
import descriptors.CallableDescriptor
import descriptors.ValueParameterDescriptor
import impl.ValueParameterDescriptorImpl
import utils.getSuperClassOrNull
import utils.module

/**
 * Pairs types and old parameters in order, and zip stops at the shorter collection, so three types
 * with two parameters give two results. Each copy keeps the old index, name, annotations, flags
 * and source, and sets original to null.
 */
fun copyValueParameters(newValueParameterTypes: Collection<KotlinType>, oldValueParameters: Collection<ValueParameterDescriptor>, newOwner: CallableDescriptor): List<ValueParameterDescriptor> =
        newValueParameterTypes.zip(oldValueParameters).map { (type, oldParameter) ->
            ValueParameterDescriptorImpl(
                    containingDeclaration = newOwner,
                    original = null,
                    index = oldParameter.index,
                    annotations = oldParameter.annotations,
                    name = oldParameter.name,
                    type = type,
                    declaresDefaultValue = oldParameter.declaresDefaultValue(),
                    isCrossinline = oldParameter.isCrossinline,
                    isNoinline = oldParameter.isNoinline,
                    varargElementType = oldParameter.varargElementType?.let {
                        // For a vararg parameter, the new element type is derived from the new
                        // array type, and the old element type is used only to detect the vararg.
                        newOwner.module.builtIns.getArrayElementType(type)
                    },
                    source = oldParameter.source
            )
        }

// Walks up the superclass chain until a class whose static scope is a PackageFragmentDescriptor is found.
fun ClassDescriptor.getPackageFragment(): PackageFragmentDescriptor? {
    // Reaching a class with no superclass ends the search with null.
    val superClass = getSuperClassOrNull() ?: return null
    // If the superclass's static scope is not a PackageFragmentDescriptor, the search repeats from
    // that superclass.
    return superClass.staticScope.run { this as? PackageFragmentDescriptor } ?: superClass.getPackageFragment()
}
