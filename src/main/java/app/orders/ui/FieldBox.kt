/*
 * Draws a full-width, fixed-height rounded box with the theme's background and border, holds
 * caller content at center-end, and forwards taps to an optional callback. The caller's modifier
 * comes first in the chain.
 */
package app.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.ralritro.ApeSpacing
import app.theme.ApeTheme
import androidx.compose.ui.unit.dp
import orders.widgets.DisclosureDefaults

@Composable
fun FieldBox (modifier: Modifier = Modifier, onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // Clip precedes background so the fill follows the rounded corners; the height reuses
    // getDefaultWidth as a dp count.
    val boxSize =
        Modifier
            .height(DisclosureDefaults.getDefaultWidth().dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius))
            .background(color = ApeTheme.colors.backgroundColor)


    // Clickable is always attached, so with a null onClick the box still takes taps but ignores
    // them; padding follows border, insetting only the content.
    Box(
        modifier = modifier.then(
            boxSize
                .clickable(
                    onClick = { onClick?.invoke() }
                )
                .border(
                    width = ApeTheme.spacing.borderWidth,
                    color = ApeTheme.colors.borderColor,
                    shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                )
                .padding(
                    horizontal = ApeSpacing.spacing.horizontalPadding
                )
        ),
        contentAlignment = Alignment.CenterEnd

    ) {
        content()
    }
}
