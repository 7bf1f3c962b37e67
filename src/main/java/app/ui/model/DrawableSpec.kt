/*
 * Describes an image by resource id or Drawable, with an optional color token and label.
 */
package app.ui.model

import android.graphics.drawable.Drawable
import app.ui.theme.ColorToken
class DrawableSpec(
    val resId: Int? = null,
    val drawable: Drawable? = null,
    val style: ColorToken? = null,
    val label: String? = null
)
