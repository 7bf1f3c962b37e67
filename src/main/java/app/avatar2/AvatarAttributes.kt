package app.avatar2

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import ui.layout.f_2

/**
 * Only painter is required; every other field has a default value.
 */
data class AvatarAttributes constructor (
    val painter: Painter,
    val url: String? = null,
    val contentDescription: String = "",
    val colorFilter: ColorFilter? = null,
    val contentScale: f_2 = f_2.a.d(),
    val overlayLabel: OverlayLabel? = null,
)
