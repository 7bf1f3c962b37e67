/*
 * Wraps content in a fixed-size box that is clipped to SquircleShape, filled with a color and
 * bordered along the same shape, with its children centered. The caller's modifier is applied
 * ahead of the size, clip, fill and border.
 */
package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.unit.Dp

@Composable
fun Squircle(
    size: Dp,
    color : Color = Color.Green,
    border: BorderStroke,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier =
            modifier
                .size(size)
                .clip(SquircleShape())
                .background(color)
                .border(border, SquircleShape()),
        content = content,
        contentAlignment = Alignment.Center,
    )
}
