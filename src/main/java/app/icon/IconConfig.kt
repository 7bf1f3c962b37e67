package app.icon

import android.widget.ImageView
import app.ui.model.BaseConfig
import app.ui.model.DrawableSpec

/**
 * Configuration holder for an icon: its size, scale type and an optional drawable.
 */
class IconConfig(
    var iconSize: KeySize = KeySize.THIRTY_TWO,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
    val overlay: DrawableSpec? = null

) : BaseConfig(

)
