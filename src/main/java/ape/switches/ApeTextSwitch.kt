/*
 * Draws a clickable surface holding a switch and a text label in one row. A tap anywhere on the
 * surface calls onCheckedChange with the opposite of checked. The switch shows only the checked
 * value it is given, so the caller must pass the new value back in for the switch to flip.
 */
package ape.switches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import ape.text.ApeText
import ui.surface.ClickableSurface

private val switchPadding = 4.dp

@Composable
fun ApeTextSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The surface handles the click, so the label and the padding around the row are all part of
    // the tap target.
    ClickableSurface(
        modifier = modifier,
        shape = RoundedCornerShape(switchPadding),
        color = ApeTheme.colors.surface,
        onClick = { onCheckedChange(!checked) }
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = ApeTheme.spacing.horizontal(),
                vertical = ApeTheme.spacing.vertical()
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No change handler is passed here, so the surface's onClick is the only change path
            // this row sets up.
            ApeSwitch(
                checked = checked,
                onCheckedChange = null
            )

            Spacer(Modifier.width(ApeTheme.spacing.vertical()))

            ApeText(
                text = text,
                style = ApeTheme.typography.body1.copy(color = ApeTheme.colors.bodyText1)
            )
        }
    }
}
