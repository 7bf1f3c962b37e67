/*
 * Draws a tappable copy icon tinted with the theme's primary icon color; a tap puts the value on
 * the clipboard first and then calls onCopied, both in the same click handler.
 */
package app.ui.copy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.resources3.R.drawable as Drawables
import app.theme.ApeTheme
import ape.image.ApeImage as AppImage
import com.valdano.veldevia.common.util.getColorFilter
import com.valdano.veldevia.common.util.copyToClipboard

@Composable
fun CopyAction(value: String, onCopied : () -> Unit) {

    // Read during composition because the click lambda runs outside it, where composition locals
    // can't be read.
    val context = LocalContext.current

    AppImage(
        painter = painterResource(id = Drawables.ic_copy),
        contentDescription = "copy",
        modifier = Modifier
            .padding(ApeTheme.spacing.small)
            .clickable(onClick = {
                context.copyToClipboard(value)
                onCopied()
            }),
        contentScale = ContentScale.FillHeight,
        colorFilter = getColorFilter(color = ApeTheme.colors.iconPrimary)
    )
}
