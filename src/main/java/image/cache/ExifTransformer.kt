/*
 * Reads an image's flip and rotation and redraws a bitmap upright from them. readOrientation
 * yields an ExifInfo, or the default when the settings skip the path, and applyOrientation takes
 * that ExifInfo to build the output.
 */
package image.cache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface
import app.image3.configOf
import pz0.e_2

internal object ExifTransformer {

  /**
   * EXIF is read only when settings.shouldReadExif(path) is true; otherwise the image is treated
   * as neither flipped nor rotated.
   */
  fun readOrientation(
    path: String,
    source: e_2,
    settings: FgRateLimitSettings,
  ) = if (settings.shouldReadExif(path)) {
    ExifInterface(ExifInputStream(source.peek().f1()))
      .run { ExifInfo(flipHorizontal = s(), rotation = l()) }
  } else {
    ExifInfo.DEFAULT
  }

  fun applyOrientation(bitmap: Bitmap, exifInfo: ExifInfo): Bitmap {
    // With nothing to apply, the same bitmap is returned and is not recycled.
    if (exifInfo.flipHorizontal.not() && exifInfo.isRotated.not()) {
      return bitmap
    }

    val matrix = Matrix()
    val cx = bitmap.width / 2f
    val cy = bitmap.height / 2f
    if (exifInfo.flipHorizontal) {
      matrix.postScale(-1f, 1f, cx, cy) // Flip horizontal about the center of the image.
    }
    if (exifInfo.isRotated) {
      matrix.postRotate(exifInfo.rotation.toFloat(), cx, cy) // Rotate about the center of the image.
    }

    // We need to update the translation of our rotate/flip matrix so it keeps our image in view.
    val mappedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    // Example: a 100x50 bitmap rotated 90 degrees about (50,25) maps to left 25, top -25, so
    // translating by (-25, 25) moves it back to the origin.
    matrix.mapRect(mappedRect)
    if (mappedRect.left != 0f || mappedRect.top != 0f) {
      matrix.postTranslate(-mappedRect.left, -mappedRect.top)
    }

    // A transposed orientation swaps the output width and height.
    val newBitmap = if (exifInfo.isTransposed) {
      Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.configOf())
    } else {
      Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.configOf())
    }
    Canvas(newBitmap).drawBitmap(bitmap, matrix, PAINT)
    // The input bitmap is recycled here, so callers must use only the returned bitmap.
    bitmap.recycle()
    return newBitmap
  }

  private val PAINT = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
