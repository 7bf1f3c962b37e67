/*
 * Holds an image's horizontal flip and rotation; DEFAULT means neither.
 */
package image.cache

class ExifInfo(
    val flipHorizontal: Boolean,
    val rotation: Int,
) {
    companion object {
        @JvmField
        val DEFAULT = ExifInfo(flipHorizontal = false, rotation = 0)
    }
}
