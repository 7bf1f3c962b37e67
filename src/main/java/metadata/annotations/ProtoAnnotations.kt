/*
 * Holds an extension registry plus twelve i_2.f_2 values, one for package name and one for each
 * annotated element kind. Subclasses pass them all through the constructor. Only packageFqName is
 * private.
 */
package metadata.annotations

import pw0.g_2
import pw0.i_2

abstract class ProtoAnnotations(
    val extensionRegistry: g_2,
    private val packageFqName: i_2.f_2,
    val constructorAnnotation: i_2.f_2,
    val classAnnotation: i_2.f_2,
    val functionAnnotation: i_2.f_2,
    val propertyAnnotation: i_2.f_2,
    val propertyGetterAnnotation: i_2.f_2,
    val propertySetterAnnotation: i_2.f_2,
    val enumEntryAnnotation: i_2.f_2,
    val compileTimeValue: i_2.f_2,
    val parameterAnnotation: i_2.f_2,
    val typeAnnotation: i_2.f_2,
    val typeParameterAnnotation: i_2.f_2
)
