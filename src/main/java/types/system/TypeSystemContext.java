/*
 * Declares, without implementation, the operations a type checker needs over this package's
 * markers: building, converting and querying types, type constructors, type arguments and captured
 * types. It extends TypeEqualityChecker, so implementers also supply equalsTypes. Members chain
 * through their types; for example, getConstructor yields a TypeConstructor that getSupertypes or
 * getParameterCount accept.
 */
package types.system;

import fx0.c1_2;

import java.util.Collection;
import java.util.List;

public interface TypeSystemContext extends TypeEqualityChecker {

    /**
     * Nullability variants differ by input type: withNullability and withoutNullability take
     * TypeMarker, while withNullabilityFlag takes KotlinTypeMarker.
     */
    TypeMarker withNullability(TypeMarker type,boolean flag);

    boolean isClassConstructor(TypeConstructor typeConstructor);

    SimpleTypeMarker asFlexibleType(TypeMarker type);

    boolean isIntersection(TypeConstructor typeConstructor);

    /**
     * The count pairs with getParameterAt, which takes the same TypeConstructor plus an index.
     */
    int getParameterCount(TypeConstructor typeConstructor);

    boolean isDenotable(TypeConstructor typeConstructor);

    Collection getSupertypes(TypeConstructor typeConstructor);

    boolean isInlineClass(TypeConstructor typeConstructor);

        boolean isNullableType(KotlinTypeMarker type);

        boolean areEqualConstructors(TypeConstructor typeConstructor,TypeConstructor typeConstructor2);

        boolean isErrorType(TypeMarker type);

        TypeMarker withoutNullability(TypeMarker type);

        boolean isStubType(KotlinTypeMarker type);

        /**
         * Takes a BoundKind, the same enum that getVarianceKind returns for a captured type.
         */
        KotlinTypeMarker withBoundKind(KotlinTypeMarker type,BoundKind boundKind);

        TypeArgumentMarker getTypeArgumentOf(TypeConstructorMarker typeConstructorMarker);

        /**
         * getArgumentCount and getArgumentAt read a TypeArguments by index; asArgumentList builds
         * one from a KotlinTypeMarker, and TypeList is one implementation.
         */
        int getArgumentCount(TypeArguments typeArguments);

        TypeArgumentMarker asTypeArgument(TypeMarker type);

        TypeArgumentMarker getArgumentAt(TypeArguments typeArguments,int index);

        /**
         * The raw List leaves its element types unchecked by the compiler.
         */
        TypeMarker intersectTypes(List types);

        boolean isMarkedNullable(KotlinTypeMarker type);

        boolean isNothingType(KotlinTypeMarker type);

        boolean isDynamicType(TypeMarker type);

        KotlinTypeMarker lowerBoundIfFlexible(TypeMarker type);

        boolean isPrimitiveType(TypeMarker type);

        boolean hasAnnotationOf(AnnotationMarker annotationMarker,TypeConstructor typeConstructor);

        /**
         * The CapturedTypeMarker produced here is what isNotNullType, getVarianceKind, isCaptured,
         * asCapturedTypeConstructor and getLowerType accept.
         */
        CapturedTypeMarker asCapturedType(KotlinTypeMarker type);

        boolean isSingleClassifier(TypeMarker type);

        KotlinTypeMarker withNullabilityFlag(KotlinTypeMarker type,boolean flag);

        KotlinTypeMarker getLowerBound(TypeMarker type);

        KotlinTypeMarker asSimpleTypeOf(SimpleTypeMarker type);

        List getArgumentsOf(KotlinTypeMarker type,TypeConstructor typeConstructor);

        KotlinTypeMarker getUpperBound(SimpleTypeMarker type);

        boolean isAnyType(TypeMarker type);

        boolean isTypeVariable(KotlinTypeMarker type);

        List getTypeParameters(TypeConstructor typeConstructor);

        /**
         * Accepts only KotlinTypeMarker, whereas getTypeConstructor accepts any TypeMarker.
         */
        TypeConstructor getConstructor(KotlinTypeMarker type);

        KotlinTypeMarker upperBoundIfFlexible(TypeMarker type);

        /**
         * FlexibleTypeMarker extends SimpleTypeMarker, so the result can be fed back here or into
         * asSimpleTypeMarker.
         */
        FlexibleTypeMarker asFlexibleOrNull(SimpleTypeMarker type);

        /**
         * Returns VarianceKind, as getProjectionKind does for a type argument; its toString gives
         * in, out or empty text.
         */
        VarianceKind getVariance(AnnotationMarker annotationMarker);

        boolean isCapturedType(TypeMarker type);

        boolean isInlineType(KotlinTypeMarker type);

        TypeConstructor getTypeConstructor(TypeMarker type);

        Collection getPossibleTypes(KotlinTypeMarker type);

        /**
         * Hands back an AnnotationMarker, the type that getVariance and getUpperBounds accept.
         */
        AnnotationMarker getParameterAt(TypeConstructor typeConstructor,int index);

        boolean isIntegerLiteral(TypeMarker type);

        List getArguments(TypeMarker type);

        boolean isStarProjection(TypeArgumentMarker typeArgumentMarker);

        boolean isNotNullType(CapturedTypeMarker capturedTypeMarker);

        BoundKind getVarianceKind(CapturedTypeMarker capturedTypeMarker);

        boolean isUninferredType(TypeMarker type);

        c1_2.c_2 getSourceType(KotlinTypeMarker type);

        TypeMarker getTypeOf(TypeArgumentMarker typeArgumentMarker);

    /**
     * The DefinitelyNotNullMarker returned here is the only input captureFromArguments accepts.
     */
    DefinitelyNotNullMarker asCapturedTypeMarker(KotlinTypeMarker type);

    boolean isFinalClassifier(TypeConstructor typeConstructor);

        KotlinTypeMarker captureFromArguments(DefinitelyNotNullMarker definitelyNotNullMarker);

        boolean isCaptured(CapturedTypeMarker capturedTypeMarker);

        boolean isRawType(TypeMarker type);

        TypeArgumentMarker getArgumentOf(KotlinTypeMarker type,int index);

        List getUpperBounds(AnnotationMarker annotationMarker);

        boolean isDefinitelyNotNull(KotlinTypeMarker type);

        boolean isNullableAny(TypeMarker type);

        boolean isTypeAlias(TypeConstructor typeConstructor);

        TypeArgumentMarker getCapturedArgument(TypeMarker type,int index);

        KotlinTypeMarker makeDefinitelyNotNull(KotlinTypeMarker type);

        TypeArguments asArgumentList(KotlinTypeMarker type);

        /**
         * The result is a SimpleTypeMarker, so it can go back into asSimpleTypeOf or
         * getUpperBound.
         */
        SimpleTypeExtension asSimpleTypeMarker(SimpleTypeMarker type);

        VarianceKind getProjectionKind(TypeArgumentMarker typeArgumentMarker);

        AnnotationMarker getAnnotationsOf(TypeConstructor typeConstructor);

        boolean isUnitType(TypeConstructor typeConstructor);

        int getDepth(TypeMarker type);

        TypeConstructorMarker asCapturedTypeConstructor(CapturedTypeMarker capturedTypeMarker);

        TypeMarker getLowerType(CapturedTypeMarker capturedTypeMarker);
}
