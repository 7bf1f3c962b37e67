package app.bridge.models

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Loads an image into a view from a URL, a drawable or a resource id, within the given bounds. */
interface ImageLoader {
    fun loadUrl(context: Context, view: ImageView, url: String?, bounds: Bounds)

    fun loadDrawable(context: Context, view: ImageView, drawable: Drawable, bounds: Bounds)

    fun loadResource(context: Context, view: ImageView, resId: Int, bounds: Bounds)
}
