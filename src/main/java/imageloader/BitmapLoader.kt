/*
 * Loads an image URL into a Bitmap through Coil's shared image loader, either by suspending until
 * the request finishes or by enqueueing it and reporting through a callback. Both paths expect the
 * decoded drawable to be a BitmapDrawable.
 */
package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target

object BitmapLoader {

  suspend fun loadBitmap(context: Context, url: String): Bitmap? {
    // Returns null when the result is not a SuccessResult. A drawable that is not a BitmapDrawable makes the
    // cast throw.
    val loader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context).data(url).build()
    // execute suspends the caller until the request succeeds or fails.
    val result = loader.execute(request)
    if (result is SuccessResult) {
      return (result.drawable as BitmapDrawable).bitmap
    }
    return null
  }

  fun loadBitmapInto(
    context: Context,
    url: String,
    callback: (Bitmap?, Exception?) -> Unit
  ) {
    val loader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
      .data(url)
      .target(BitmapTarget(callback, url))
      .build()
    // enqueue returns at once; the result arrives later through BitmapTarget.
    loader.enqueue(request)
  }

  /**
   * Adapts Coil's Target to the two-argument callback: each call has either a bitmap or an
   * exception, never both.
   */
  class BitmapTarget(
    private val callback: (Bitmap?, Exception?) -> Unit,
    private val url: String
  ) : Target {
    override fun onStart(placeholder: Drawable?) {}

    override fun onSuccess(result: Drawable) {
      callback.invoke((result as BitmapDrawable).bitmap, null)
    }

    /**
     * The error drawable is ignored; the caller gets a null bitmap and an exception naming the
     * URL.
     */
    override fun onError(error: Drawable?) {
      callback.invoke(
        null,
        Exception("Failed to load $url")
      )
    }
  }
}
