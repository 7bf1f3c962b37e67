package ape.icon

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Draws a square icon whose width and height both come from size.dp. The default tint
 * applies the ambient content alpha to the ambient content color.
 */
@Composable
public fun ApeIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    size: IconSize = IconSize.MEDIUM,
) = Icon(
    painter = painter,
    modifier = modifier.width(size.dp.dp).height(size.dp.dp),
    contentDescription = contentDescription,
    tint = tint,
)
