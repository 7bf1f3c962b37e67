package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import e5.f_2
import app.image.h_2
import app.image.p_2
import r5.a_2

object BitmapLoader {

  suspend fun loadBitmap(context: Context, url: String): Bitmap? {
    // Returns null when the result is not a p_2. A drawable that is not a BitmapDrawable makes the
    // cast throw.
    val loader = f_2.a(context)
    val request = h_2.a_2(context).b(url).a()
    val result = loader.c(request)
    if (result is p_2) {
      return (result.a() as BitmapDrawable).bitmap
    }
    return null
  }

  /**
   * The callback gets either the bitmap with a null exception, or null with an exception naming
   * the url.
   */
  fun loadBitmapInto(
    context: Context,
    url: String,
    callback: (Bitmap?, Exception?) -> Unit
  ) {
    val loader = f_2.a(context)
    val request = h_2.a_2(context)
      .b(url)
      .l(BitmapTarget(callback, url))
      .a()
    loader.b(request)
  }

  class BitmapTarget(
    private val callback: (Bitmap?, Exception?) -> Unit,
    private val url: String
  ) : a_2 {
    /**
     * Placeholders are ignored, so the callback fires only on success or error.
     */
    override fun h(placeholder: Drawable?) {}

    override fun b(result: Drawable?) {
      callback.invoke((result as BitmapDrawable).bitmap, null)
    }

    override fun e(error: Drawable?) {
      callback.invoke(
        null,
        Exception("Failed to load $url")
      )
    }
  }
}
