/*
 * Extension helpers for ImageView. loadImage picks one source from a DrawableSpec and hands it to
 * ImageLoader with a Bounds built from lowerBound. It then styles the view through
 * applyPlaceholder, which ends in setTintColor.
 */
package app.ui.image

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import app.bridge.models.Bounds
import app.bridge.models.ImageLoader
import app.registry2.ThemeRegistry
import app.ui.model.DrawableSpec
import app.ui.theme.ColorToken
/**
 * Loads [drawableSpec] from its URL, drawable or resource, whichever is set first,
 * and hides the view when there is nothing to load.
 */
fun ImageView.loadImage(
    drawableSpec: DrawableSpec?,
    imageLoader: ImageLoader,
    context: Context?,
    theme: ThemeRegistry,
    placeholder: ColorToken? = null,
    lowerBound: Int? = null
) {
    if (drawableSpec != null && context != null) {
        visibility = View.VISIBLE
        // TextUtils.isEmpty treats null and "" alike, so an empty label falls through to the
        // drawable.
        if (!TextUtils.isEmpty(drawableSpec.label)) {
            imageLoader.loadUrl(context, this, drawableSpec.label, Bounds(lowerBound))
        } else if (drawableSpec.drawable != null) {
            imageLoader.loadDrawable(context, this, drawableSpec.drawable, Bounds(lowerBound))
        } else if (drawableSpec.resId != null) {
            imageLoader.loadResource(context, this, drawableSpec.resId, Bounds(lowerBound))
        } else {
            // Having no source hides the view, but the placeholder step below still runs.
            visibility = View.GONE
        }
        // The spec's own style takes priority over the placeholder argument.
        if (drawableSpec.style != null) {
            applyPlaceholder(drawableSpec.style, theme)
        } else if (placeholder != null) {
            applyPlaceholder(placeholder, theme)
        }
        return
    }
    visibility = View.GONE
}

fun ImageView.setTintColor(colorInt: Int?) {
    if (colorInt == null) {
        // A null list removes any tint, so the image keeps its own colours.
        ImageViewCompat.setImageTintList(this, null)
    } else {
        // valueOf builds a single-colour list that applies to every view state.
        val list = ColorStateList.valueOf(colorInt)
        ImageViewCompat.setImageTintList(this, list)
    }
}

fun ImageView.applyPlaceholder(placeholder: ColorToken?, theme: ThemeRegistry) {
    // Fails for any given color token; otherwise only clears the tint.
    if (placeholder != null) {
        throw NullPointerException()
    }
    setTintColor(null)
}
