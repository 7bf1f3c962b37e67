/*
 * Decides, per class, whether a function descriptor is visible: AlwaysVisibleFilter accepts every
 * function, and NonAnnotatedFunctionFilter hides annotated ones.
 */
package descriptor.filters

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface ClassFunctionFilter {
    fun isFunctionVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AlwaysVisibleFilter : ClassFunctionFilter {
        override fun isFunctionVisible(
            classDescriptor: ClassDescriptor,
            functionDescriptor: FunctionDescriptor
        ): Boolean {
            return true
        }
    }

    object NonAnnotatedFunctionFilter : ClassFunctionFilter {
        override fun isFunctionVisible(
            classDescriptor: ClassDescriptor,
            functionDescriptor: FunctionDescriptor,
        ): Boolean {
            // Negated, so a function carrying the annotation named by
            // GaugeCaptureConfig.annotationName() yields false and any other yields true. The
            // class argument is not consulted.
            return functionDescriptor.annotations.hasAnnotation(GaugeCaptureConfig.annotationName()).not()
        }
    }
}
