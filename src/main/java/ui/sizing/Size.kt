/*
 * Pairs a width with a height; ORIGINAL uses Dimension.Original on both sides.
 */
package ui.sizing

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
