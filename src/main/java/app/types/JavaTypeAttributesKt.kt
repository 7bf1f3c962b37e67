/*
 * Builds JavaTypeAttributes from the receiver with default flexibility and default type, and fills
 * the visited set only when typeParameter is non-null.
 */
package app.types

import fx0.o1_2
import ov0.e1_2

fun o1_2.createJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: e1_2? = null
): JavaTypeAttributes =
    JavaTypeAttributes(this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = typeParameter?.let { setOf(it) })
