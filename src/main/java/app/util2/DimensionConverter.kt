package app.util2

import android.content.Context
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import ui.view.ViewUtils

/** The screen's size in pixels, dp to pixels, and the text and colour lookups of the PV kit's dialogs. */
object DimensionConverter {
    @JvmStatic
    fun width(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** [dp] in pixels at the display's density, under both names the lego kit's views call. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = ViewUtils.dpToPx(dp, context)

    @JvmStatic
    fun toPixels(dp: Int, context: Context): Int = ViewUtils.dpToPx(dp, context)

    @JvmStatic
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun colorOf(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
