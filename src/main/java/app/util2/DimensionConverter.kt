package app.util2

import android.content.Context
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** The screen's size in pixels, dp to pixels, and the text and colour lookups of the PV kit's dialogs. */
object DimensionConverter {
    @JvmStatic
    fun toPixels(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun width(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun colorOf(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
