package app.util2

import android.graphics.Color
import android.view.View
import app.section.detail.DividerDetail

/** Applies a section's divider model to a divider view. */
object ViewStyler {
    /**
     * Colours the view with the divider's background colour and sizes it to its width and height
     * in dp; what the model leaves null, or a colour that does not parse, stays as it was.
     */
    @JvmStatic
    fun applyStyle(view: View, divider: DividerDetail?) {
        if (divider == null) return
        divider.backgroundColor?.let { colour ->
            runCatching { Color.parseColor(colour) }.onSuccess { view.setBackgroundColor(it) }
        }
        val params = view.layoutParams ?: return
        divider.width?.let { params.width = DimensionConverter.toPixels(it, view.context) }
        divider.height?.let { params.height = DimensionConverter.toPixels(it, view.context) }
        view.layoutParams = params
    }
}
