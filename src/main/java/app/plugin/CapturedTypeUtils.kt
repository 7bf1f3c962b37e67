/*
 * Creates captured types and turns projections that carry a variance into invariant ones.
 * approximateCapturedTypes rebuilds a ParameterizedType from its arguments, each converted against
 * its matching parameter. Any other type is wrapped in a substitution whose lookups go through the
 * same conversion. isCapturedType recognises a type by a PlatformBinding constructor, which is the
 * constructor type CapturedType declares.
 */
package app.plugin

import storage.StorageManagers
import types.DelegatingTypeSubstitution
import types.InvariantProjection
import types.KotlinType
import types.LazyWrappedType
import types.ParameterizedType
import types.TypeBase
import types.TypeProjection
import types.Variance
import descriptors.TypeParameter

// Turns a non-invariant projection into an invariant one, capturing it when the
// parameter's variance differs from the projection kind.
private fun captureTypeProjection(
    projection: TypeProjection,
    typeParameter: TypeParameter?
): TypeProjection = when(typeParameter) {
    // Without a parameter, for example when a key's descriptor is not a TypeParameter, nothing is
    // converted.
    null -> projection
    else -> when {
        // Only non-invariant projections are converted; invariant ones reach the final branch and
        // are returned unchanged.
        projection.projectionKind != Variance.INVARIANT -> when(
            typeParameter.variance != projection.projectionKind
        ) {
            // A mismatch, such as an out projection on an in parameter, is captured, and the
            // captured type is wrapped invariantly.
            true -> InvariantProjection(createCapturedType(projection))
            else -> when {
                // When the variances agree, the projection kind is simply dropped. A lazy
                // projection is wrapped in LazyWrappedType so its type is read only when needed.
                projection.isLazy -> {
                    InvariantProjection(
                        LazyWrappedType(
                            StorageManagers.NO_LOCKS,
                            {
                                projection.type
                            }
                        )
                    )
                }
                else -> InvariantProjection(projection.type)
            }
        }
        else -> projection
    }
}

fun createCapturedType(typeProjection: TypeProjection): KotlinType = CapturedType(typeProjection)

fun KotlinType.isCapturedType(): Boolean = constructor is PlatformBinding

fun TypeBase.approximateCapturedTypes(
    approximateAll: Boolean = true
): TypeBase = when(this) {
    is ParameterizedType -> {
        // zip stops at the shorter list, so three arguments with two parameters produce two
        // converted arguments.
        val arguments: Array<TypeProjection> = typeArguments.zip(typeParameters)
            .map { (arg, param) ->
                captureTypeProjection(arg, param)
            }
            .toTypedArray()

        ParameterizedType(
            typeParameters,
            arguments,
            approximateAll
        )
    }
    else -> object: DelegatingTypeSubstitution(this) {
        // The flag passed to approximateCapturedTypes becomes this substitution's approximate
        // result.
        override fun approximate(): Boolean = approximateAll

        // A null from the delegate stays null; a found projection is converted against the key's
        // type parameter, if it has one.
        override fun get(key: KotlinType): TypeProjection? = super.get(key)?.run {
            val typeParam = key.constructor.declarationDescriptor as? TypeParameter

            captureTypeProjection(this, typeParam)
        }
    }
}
