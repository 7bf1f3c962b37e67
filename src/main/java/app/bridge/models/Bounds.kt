/*
 * Optional numeric bounds and step, each null when not given.
 */
package app.bridge.models

open class Bounds (
    val lowerBound: Int? = null,
    val upperBound: Int? = null,
    option: BoundsOption? = null,
    val step: Int? = null
)
