/*
 * Turns any Drawable into a Bitmap of a requested config. It reuses the drawable's existing bitmap
 * when that bitmap already fits, and otherwise draws the drawable into a new bitmap sized by a
 * multiplier from h5.f_2.c. toBitmap and isAlreadyScaled pick the target size the same way: when
 * q5.b_2.a(size) is true, the source dimensions are the target; otherwise each dimension of size
 * is resolved against scale.
 */
package app.image3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.createBitmap
import kotlin.math.roundToInt

internal object BitmapConverter  {

    fun toBitmap(drawable: Drawable, config: Bitmap.Config, size: q5.i_2, scale: q5.h_2, allowInexactSize: Boolean): Bitmap {
        // Fast path: if the drawable is already a BitmapDrawable and contains a bitmap of the
        // requested config and size, return it.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A bitmap with a matching config is reused when an inexact size is allowed, or when
            // the multiplier computed for its own width and height is exactly 1.0.
            if (bitmap.hasConfig(config) && (allowInexactSize || bitmap.isAlreadyScaled(size, scale))) {
                return bitmap
            }
        }
        // The rest of the method works on the mutated drawable, whose bounds are changed and then
        // restored.
        val mutableDrawable = drawable.mutate()
        // Fall back to 512 px when the drawable has no intrinsic size.
        val intrinsicWidth = mutableDrawable.width.let { if (it > 0) it else 512 }
        val intrinsicHeight = mutableDrawable.height.let { if (it > 0) it else 512 }
        // The new bitmap uses the converted config, and hasConfig compares against the same
        // converted value.
        val safeConfig = config.toSoftware()
        val multiplier = h5.f_2.c(
            intrinsicWidth,
            intrinsicHeight,
            when {
                q5.b_2.a(size) -> intrinsicWidth
                else -> size.b().resolve(scale)
            },
            when {
                q5.b_2.a(size) -> intrinsicHeight
                else -> size.a().resolve(scale)
            },
            scale
        )
        // Example: a 200x100 drawable with a multiplier of 0.5 yields a 100x50 bitmap.
        val outWidth = (multiplier * intrinsicWidth).roundToInt()
        val outHeight = (multiplier * intrinsicHeight).roundToInt()

        val bitmap = createBitmap(outWidth, outHeight, safeConfig)

        // The bounds are saved because drawing needs bounds equal to the output size; restoring
        // them afterwards leaves the caller's bounds as they were.
        val left = mutableDrawable.bounds.left
        val top = mutableDrawable.bounds.top
        val right = mutableDrawable.bounds.right
        val bottom = mutableDrawable.bounds.bottom

        // Draw the drawable into the bitmap.
        mutableDrawable.setBounds(0, 0, outWidth, outHeight)
        mutableDrawable.draw(Canvas(bitmap))

        // Restore the drawable's previous bounds.
        mutableDrawable.setBounds(left, top, right, bottom)
        return bitmap
    }

    private fun Bitmap.hasConfig(config: Bitmap.Config) =
        this.config == config.toSoftware()

    private fun Bitmap.isAlreadyScaled(
        size: q5.i_2,
        scale: q5.h_2
    ): Boolean {
        return h5.f_2.c(
            width,
            height,
            if (q5.b_2.a(size)) width else size.b().resolve(scale),
            if (q5.b_2.a(size)) height else size.a().resolve(scale),
            scale
        ) == 1.0
    }

}
