/*
 * Draws a rectangle of an ImageBitmap, picked by srcOffset and srcSize, stretched to fill the
 * current DrawScope size. Alpha, color filter and filter quality are passed to drawImage. The
 * source rectangle is checked once, at construction. Because applyAlpha and applyColorFilter store
 * their values and return true, Painter.draw never wraps this painter in a saveLayer. Equality and
 * hashing use the image, the source rectangle and the filter quality, but not alpha or color
 * filter.
 */
package app.painter

import geometry.Size
import graphics.ColorFilter
import graphics.FilterQuality
import graphics.ImageBitmap
import graphics.style.DrawScope
import kotlin.math.roundToInt
import unit.IntOffset
import unit.IntSize
import unit.toSize

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * This runs at construction, after the constructor properties are set, so bad source
     * parameters throw before the painter can be used. The returned size is what intrinsicSize
     * reports.
     */
    private val validatedSize: IntSize = validateSrcParams(srcOffset, srcSize)

    private fun validateSrcParams(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // Requires a non-negative offset and size, and each size dimension no larger than the
        // image's. For example, a 100x80 image accepts srcSize 100x80 but rejects a width of 101
        // with IllegalArgumentException.
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <=
                image.width && srcSize.height <=
                image.height
        )
        return srcSize
    }

    /**
     * Returning true tells Painter.draw that alpha is handled in onDraw, so no offscreen layer is
     * created.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * A null filter is stored as is and means drawImage draws without tinting.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Alpha and colorFilter are left out, so painters that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * This is the source rectangle's size, not the image's. For example, srcSize 40x30 gives
     * Size(40f, 30f).
     */
    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    /**
     * The destination is rounded from the scope size. For example, 99.6 x 50.4 becomes 100 x 50.
     */
    override fun DrawScope.onDraw() {
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * This is set after construction because the constructor has no quality parameter. It takes
     * part in equals and hashCode.
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality" +
            ")"
    }
}
