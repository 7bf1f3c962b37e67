/*
 * Lays out a text label and an info icon in one row, with both centered vertically. The text is
 * drawn by ApeText in the given style, which defaults to the info typography recolored with the
 * theme's info text color. A spacer with the theme's icon spacing width separates the text from
 * the icon, whose content description comes from a string resource.
 */
package ape.text

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import ape.image.ApeImage
import app.theme.ApeTheme
import resources.DrawableIds
import resources.StringIds

/**
 * Displays text followed by an info icon.
 */
@Composable
fun ApeInfoText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = ApeTheme.typography.info.copy(color = ApeTheme.colors.infoText)
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = text,
            style = style
        )
        Spacer(
            modifier = Modifier.width(ApeTheme.spacing.iconSpacing)
        )
        ApeImage(
            painterResource(DrawableIds.infoIcon),
            stringResource(StringIds.infoIconDescription)
        )
    }
}
