/*
 * Immutable error type whose copies differ only in nullability; attribute replacement and
 * refinement both return the same instance.
 */
package errortypes

import scopes.MemberScope
import typechecker.KotlinTypeRefiner
import types.Annotations
import types.SimpleType
import types.TypeConstructor
import types.TypeProjection

/**
 * Simple type standing in for an erroneous type; [message] is built from the kind's format and [formatParams].
 */
class ErrorSimpleType(
    override val constructor: TypeConstructor,
    override val memberScope: MemberScope,
    val kind: ErrorTypeKind,
    override val arguments: List<TypeProjection> = emptyList(),
    override val isMarkedNullable: Boolean = false,
    private vararg val formatParams: String
) : SimpleType() {

    /**
     * Built once at construction with String.format; if the format needs more arguments than
     * formatParams supplies, it throws an IllegalFormatException.
     */
    val message: String = String.format(kind.format, *formatParams)

    /**
     * Builds a fresh instance with the same constructor, scope, kind, arguments and parameters, so
     * the message is recomputed identically.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        ErrorSimpleType(constructor, memberScope, kind, arguments, newNullability, *formatParams)

    override val annotations: Annotations
        get() = Annotations.EMPTY

    /**
     * Ignores newAttributes, so annotations stay EMPTY.
     */
    override fun replaceAttributes(newAttributes: Annotations): SimpleType = this

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): ErrorSimpleType = this

}
