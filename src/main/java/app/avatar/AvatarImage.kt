/*
 * Draws an avatar as a clickable squircle holding either a remotely loaded picture or a bundled
 * placeholder, with the app logo stacked at its bottom-end corner. The squircle appears only when
 * a URL is given or the placeholder is requested; otherwise just the logo is drawn, at full size.
 * The caller's modifier and click handler reach only the squircle, never the logo.
 */
package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.R
import ape.image.ApeAsyncImage
import ape.image.ApeImage as PainterImage
import app.theme.LocalApeColors as LocalAppColors

@Composable
fun AvatarImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    showPlaceholder: Boolean = false,
    size: Dp = 40.dp,
    onClick: () -> Unit = { },
) {
    // Zero width, and colored like the squircle fill.
    val border = BorderStroke(0.dp, LocalAppColors.current.avatarBackground)

    Box {
        // A URL that is empty but not null still opens the squircle, and then falls through to the
        // placeholder below.
        if (imageUrl != null || showPlaceholder) {
            Squircle(
                modifier = modifier.clickable(onClick = onClick),
                color = LocalAppColors.current.avatarBackground,
                border = border,
                size = size,
            ) {
                if (!imageUrl.isNullOrEmpty()) {
                    ApeAsyncImage(
                        modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                        contentDescription = "Avatar Image",
                        model = imageUrl,
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    PainterImage(
                        modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                        painter = painterResource(R.drawable.avatar_placeholder),
                        contentDescription = "Avatar Image",
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // Drawn after the squircle inside the same Box, so it paints on top; with size 40.dp and a
        // squircle present, it shrinks to 20.dp in the bottom-end corner.
        Image(
            // Full size when shown alone, half size as a corner badge over the squircle
            modifier =
                Modifier
                    .size(if ((imageUrl != null || showPlaceholder)) 0.5f * size else size)
                    .align(Alignment.BottomEnd),
            contentScale = ContentScale.FillBounds,
            painter = painterResource(R.drawable.avatar_logo),
            contentDescription = "Avatar logo",
        )
    }
}
