/*
 * Lets a caller swap the type computed for a class id. IdentityClassTypeMapper returns the
 * computed type unchanged and ignores the id.
 */
package descriptor.filters

import naming.ClassId
import types.KotlinType

interface ClassIdTypeMapper {
    fun mapClassType(classId: ClassId, computedType: KotlinType): KotlinType

    object IdentityClassTypeMapper : ClassIdTypeMapper {
        override fun mapClassType(
            classId: ClassId,
            computedType: KotlinType
        ): KotlinType {
            return computedType
        }
    }
}
