/*
 * Bundles a usage value, a flexibility, raw and annotation-parameter flags, a visited
 * type-parameter set and a default type in an immutable data class. The with-methods and d return
 * changed copies. Equality and hashing use the same five fields, so attributes that differ only in
 * visited type parameters compare equal and hash alike.
 */
package app.types

import app.types.c_2
import fx0.m0_2
import fx0.o1_2
import fx0.w_2
import ov0.e1_2

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: o1_2,
    val flexibility: c_2 = c_2.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<e1_2>? = null,
    override val defaultType: m0_2? = null
) : w_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    fun withRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)
    public fun withDefaultType(defaultType: m0_2?): JavaTypeAttributes =
        copy(defaultType = defaultType)

    public fun withFlexibility(flexibility: c_2): JavaTypeAttributes =
        copy(flexibility = flexibility)
    /**
     * A null set becomes a one-element set, and adding a parameter that is already present leaves
     * the set as it was.
     */
    override fun d(typeParameter: e1_2): JavaTypeAttributes =
        copy(visitedTypeParameters = visitedTypeParameters?.let {
            it + typeParameter
        } ?: setOf(typeParameter))

    // Equality ignores visitedTypeParameters.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
            other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each += adds 31 times the running value to itself: with a null defaultType the result
        // goes 0, then h, then 32h + f for field hashes h and f.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
