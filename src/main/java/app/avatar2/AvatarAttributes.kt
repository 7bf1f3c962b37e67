/*
 * Bundles what an avatar needs to draw: a painter, an optional source URL, accessibility text, a
 * tint, scaling and an overlay label.
 */
package app.avatar2

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

data class AvatarAttributes constructor (
    val painter: Painter,
    val url: String? = null,
    val contentDescription: String = "",
    val colorFilter: ColorFilter? = null,
    val contentScale: ContentScale = ContentScale.Fit,
    val overlayLabel: OverlayLabel? = null,
)
