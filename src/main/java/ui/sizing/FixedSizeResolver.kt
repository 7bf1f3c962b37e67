/*
 * Returns the Size it was built with, and two resolvers are equal when their sizes are equal.
 */
package ui.sizing

class FixedSizeResolver(private val size: Size) : SizeResolver {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()

    override suspend fun resolveSize(): Size = size
}
