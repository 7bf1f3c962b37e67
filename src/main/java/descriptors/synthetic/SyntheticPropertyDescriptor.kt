/*
 * Builds a property descriptor from a getter function and an optional setter, taking its name from
 * an overridden property.
 */
package descriptors.synthetic

import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import annotations.Annotations

/**
 * Modality, visibility and source come from the getter. The property counts as mutable exactly
 * when a setter is given, and the kind is always DECLARATION with no extension receiver.
 */
class SyntheticPropertyDescriptor(ownerDescriptor: ClassDescriptor,
                                  private val getterMethod: FunctionDescriptor,
                                  private val setterMethod: FunctionDescriptor?,
                                  private val overriddenProperty: PropertyDescriptor) : PropertyDescriptorImpl(
        ownerDescriptor, Annotations.EMPTY, getterMethod.modality, getterMethod.visibility,
        setterMethod != null, overriddenProperty.name, getterMethod.source, null, CallableMemberDescriptor.Kind.DECLARATION, false, null)
