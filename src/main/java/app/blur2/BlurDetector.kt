package app.blur2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

/**
 * Tells a blurred photo from a sharp one by the variance of its Laplacian: edges give large
 * second differences in brightness, and a blurred image has few.
 */
object BlurDetector {
    /** Below this variance of the Laplacian (brightness 0-255) an image counts as blurred. */
    private const val THRESHOLD = 100.0

    /** The image is scaled to at most this many pixels a side before it is measured. */
    private const val SIDE = 256

    fun isBlurred(context: Context, bitmap: Bitmap): Boolean {
        val scale = minOf(1f, SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val width = maxOf(3, (bitmap.width * scale).toInt())
        val height = maxOf(3, (bitmap.height * scale).toInt())
        val pixels = IntArray(width * height)
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height)
        val gray = DoubleArray(pixels.size) {
            val p = pixels[it]
            0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p)
        }
        var sum = 0.0
        var sumOfSquares = 0.0
        var count = 0
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val i = y * width + x
                val laplacian = gray[i - 1] + gray[i + 1] + gray[i - width] + gray[i + width] - 4 * gray[i]
                sum += laplacian
                sumOfSquares += laplacian * laplacian
                count++
            }
        }
        val mean = sum / count
        return sumOfSquares / count - mean * mean < THRESHOLD
    }
}
