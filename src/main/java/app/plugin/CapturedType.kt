/*
 * Represents a captured type wrapped around a type projection. It is a simple type with no
 * arguments, and its member scope is an error scope of the captured-type kind. Refinement, new
 * attributes or a new nullability each return a new instance that copies the other fields. The one
 * exception is a request for the current nullability, which returns the same instance.
 */
package app.plugin

import types.SimpleType
import types.TypeAttributes
import types.TypeProjection
import refinement.KotlinTypeRefiner
import errors.ErrorScopeFactory
import errors.ErrorScopeKind
import types.system.CapturedTypeMarker
import scopes.MemberScope

public class CapturedType(
    private val typeProjection: TypeProjection,
    override val constructor: PlatformBinding = NewCapturedTypeConstructor(typeProjection),
    override val isMarkedNullable: Boolean = false,
    override val attributes: TypeAttributes = TypeAttributes.empty()
) : SimpleType(), CapturedTypeMarker {

    override val arguments: List<TypeProjection>
        get() = emptyList()

    override val memberScope: MemberScope
        get() = ErrorScopeFactory.create(
            ErrorScopeKind.CAPTURED_TYPE_SCOPE,
            true
        )

    /**
     * Only the projection is refined; constructor, nullability and attributes carry over
     * unchanged.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType =
        CapturedType(
            typeProjection.refine(kotlinTypeRefiner),
            constructor,
            isMarkedNullable,
            attributes
        )

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
        CapturedType(typeProjection, constructor, isMarkedNullable, newAttributes)

    override fun makeNullableAsSpecified(newNullability: Boolean): CapturedType {
        return when(newNullability) {
            // The when compares newNullability with isMarkedNullable, so asking a non-nullable
            // instance for false returns this.
            isMarkedNullable -> this
            else -> CapturedType(
                typeProjection,
                constructor,
                newNullability,
                attributes
            )
        }
    }

    /**
     * A nullable instance prints with a trailing "?" after the parenthesised projection.
     */
    override fun toString(): String =
        "Captured($typeProjection)${ if (isMarkedNullable) "?" else "" }"
}
