/*
 * Pairs an element type with an untyped payload, which readers must cast.
 */
package ipo2

data class IpoElement(
    val type: IpoElementType,
    val element: Any?
)
