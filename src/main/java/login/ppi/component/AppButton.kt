/*
 * Draws a clickable Compose button from an AppButtonModel. The button type sets the shape, height
 * and text style. The enabled and fillWidth flags pick the background, content and border colors
 * from the app theme. An optional icon is shown before the label, and the click handler runs only
 * while the model is enabled.
 */
package login.ppi.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.LocalApeColors as LocalAppColors
import app.theme.LocalApeSpacing as LocalDimens
import app.theme.ApeTheme as AppTheme

@Composable
fun AppButton(
    buttonData: AppButtonModel,
    modifier: Modifier = Modifier
) {
    // DEFAULT gets square corners; every other type must have a non-null cornerRadius, or the !!
    // throws.
    val shape: Shape = if (buttonData.buttonType == ButtonType.DEFAULT) {
        RectangleShape
    } else {
        RoundedCornerShape(buttonData.buttonType.cornerRadius!!.dp)
    }

    // Enabled filled buttons use primary with onPrimary content, and enabled unfilled ones use
    // background with onBackground; disabled buttons use disabled with muted content whatever
    // fillWidth is.
    val backgroundColor = if (buttonData.enabled) {
        if (buttonData.fillWidth) LocalAppColors.current.primary else LocalAppColors.current.background
    } else {
        LocalAppColors.current.disabled
    }

    val contentColor = if (buttonData.enabled) {
        if (buttonData.fillWidth) LocalAppColors.current.onPrimary else LocalAppColors.current.onBackground
    } else {
        LocalAppColors.current.muted
    }

    // Only ROUNDED uses the roundedButton style.
    val textStyle = if (buttonData.buttonType == ButtonType.ROUNDED) {
        AppTheme.typography.roundedButton
    } else {
        AppTheme.typography.button
    }

    // Disabled buttons of the filled variant get no visible border
    Surface(
        modifier = modifier
            .height(buttonData.buttonType.height.dp)
            .clip(shape)
            .border(
                width = (if (buttonData.fillWidth && !buttonData.enabled) 0 else 1).dp,
                color = if (buttonData.fillWidth && !buttonData.enabled) {
                    LocalAppColors.current.onPrimary
                } else {
                    LocalAppColors.current.primary
                },
                shape = shape
            )
            .clickable { if (buttonData.enabled) buttonData.onClick() },
        shape = shape,
        color = backgroundColor
    ) {
        // The Row repeats the type's height and fills the width, so the icon and label stay
        // centered inside the Surface.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonData.buttonType.height.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When icon is null, nothing is added before the text, not even the 8 dp spacer.
            buttonData.icon?.let {
                Image(
                    painter = it,
                    contentDescription = "icon",
                    modifier = Modifier.size(LocalDimens.current.iconSize)
                )
                Spacer(Modifier.width(8.dp))
            }
            // A textStyle set on the model replaces the theme style entirely, while the color
            // argument still applies contentColor.
            Text(
                text = buttonData.text,
                modifier = Modifier.padding(start = LocalDimens.current.textStartPadding),
                color = contentColor,
                style = buttonData.textStyle ?: textStyle.copy(color = contentColor)
            )
        }
    }
}
