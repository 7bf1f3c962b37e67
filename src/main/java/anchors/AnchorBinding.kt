/*
 * Pairs an annotation class and a callback class with one anchor type.
 */
package anchors

import kotlin.reflect.KClass

class AnchorBinding internal constructor(
    private val annotationClass: KClass<*>,
    val type: AnchorType,
    private val callbackClass: KClass<*>
)
