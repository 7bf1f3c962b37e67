/*
 * Annotation processor that handles nothing: process returns false, leaving every annotation
 * unclaimed for other processors.
 */
package processing

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.TypeElement

class AnnotationProcessor : AbstractProcessor() {
     companion object;

  override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean = false
}
