/*
 * Builds a BitmapPainter that covers the whole image by default, then sets filter quality on the
 * new instance, because the constructor does not accept it.
 */
package app.painter

import graphics.FilterQuality
import graphics.ImageBitmap
import unit.IntOffset
import unit.IntSize

fun createBitmapPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Low
): BitmapPainter {
    return BitmapPainter(image, srcOffset, srcSize).apply {
        setFilterQuality(filterQuality)
    }
}
