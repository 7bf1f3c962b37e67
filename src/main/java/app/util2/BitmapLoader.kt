package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.IOException

/** Decodes picked images at the size they are shown, and turns them. */
object BitmapLoader {
    /**
     * The image at [uri], decoded at the largest power-of-two step down that still covers
     * [width] x [height] (a view not yet laid out, 0 x 0, gets the full size); null when it cannot
     * be read. [fileName] names the picked file; the uri alone is read.
     */
    @JvmStatic
    fun loadScaledBitmap(context: Context, uri: Uri, fileName: String?, width: Int, height: Int): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sampleSize = 1
            while (width > 0 && height > 0 &&
                bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height
            ) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** A copy of [bitmap] turned by [angle] degrees, clockwise when positive. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
