/*
 * Declares a hook that gives extra constructors, nested classes, functions looked up by name and
 * companion objects for a class descriptor. It also holds a no-op implementation. Every query
 * takes the class being resolved and returns a collection. EmptyContributionProvider returns an
 * empty list for each of the four queries, so a caller can pass it when nothing should be added to
 * any class.
 */
package descriptor.filters

import descriptors.ClassConstructorDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassValueDescriptor
import descriptors.FunctionDescriptor
import naming.Name

interface ClassContributionProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassDescriptor>
    fun getFunctionsByName(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>
    fun getCompanionObjects(classDescriptor: ClassDescriptor): Collection<ClassValueDescriptor>

    object EmptyContributionProvider : ClassContributionProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassDescriptor> {
            return emptyList()
        }

        override fun getFunctionsByName(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<FunctionDescriptor> {
            return emptyList()
        }

        override fun getCompanionObjects(classDescriptor: ClassDescriptor): Collection<ClassValueDescriptor> {
            return emptyList()
        }
    }
}
