package app.util2

import android.content.Context

/** The screen's size in pixels. */
object DimensionConverter {
    @JvmStatic
    fun width(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels
}
