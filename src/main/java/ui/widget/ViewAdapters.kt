package ui.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load

/**
 * Text, colour and image adapters that the generated data-binding classes call. Colours arrive as
 * names or #RRGGBB codes from the server; a missing or unknown colour leaves the view as it is.
 */
object ViewAdapters {
    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        view.text = text
    }

    @JvmStatic
    fun setText(view: TextView, text: String?) = bindText(view, text)

    @JvmStatic
    fun setTextColor(view: TextView, colorCode: String?) {
        parseColor(colorCode)?.let(view::setTextColor)
    }

    @JvmStatic
    fun bindBackground(view: View, colorCode: String?) {
        parseColor(colorCode)?.let(view::setBackgroundColor)
    }

    /** Marks the view activated while it shows an error, so its error-state drawables apply. */
    @JvmStatic
    fun bindErrorState(view: View, hasError: Boolean) {
        view.isActivated = hasError
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindImage(view: ImageView, url: String?) {
        view.load(url)
    }

    @JvmStatic
    fun bindIcon(view: ImageView, url: String?) = bindImage(view, url)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = bindImage(view, url)

    private fun parseColor(colorCode: String?): Int? =
        if (colorCode.isNullOrEmpty()) null else runCatching { Color.parseColor(colorCode) }.getOrNull()
}
