package ui.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.load

/**
 * The visibility, enabled-state and image adapters that the generated data-binding classes call.
 * "Gone" views leave the layout; "invisible" ones keep their space.
 */
object ImageBindingAdapters {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun visibleIf(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setVisibleState(view: View, visible: Boolean) = setVisible(view, visible)

    /** Shown only for a non-empty value, such as an icon URL. */
    @JvmStatic
    fun setVisibleIfNotEmpty(view: View, value: String?) = setVisible(view, !value.isNullOrEmpty())

    @JvmStatic
    fun setGone(view: View, gone: Boolean) = setVisible(view, !gone)

    @JvmStatic
    fun goneIf(view: View, gone: Boolean) = setGone(view, gone)

    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) = setGone(view, hidden)

    @JvmStatic
    fun setInvisible(view: View, invisible: Boolean) {
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /** Loads [url] into [view], showing [placeholder] until it arrives and if it fails. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        view.load(url) {
            placeholder(placeholder)
            error(placeholder)
        }
    }

    /** Shows the app drawable named [imageId]; an unknown or missing name clears the image. */
    @JvmStatic
    fun setImageId(view: ImageView, imageId: String?) {
        val context = view.context
        val resId = if (imageId.isNullOrEmpty()) 0 else context.resources.getIdentifier(imageId, "drawable", context.packageName)
        if (resId != 0) view.setImageResource(resId) else view.setImageDrawable(null)
    }
}
