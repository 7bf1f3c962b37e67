/*
 * Draws a full-width tinted row with a colored vertical bar at its start, followed by
 * caller-supplied message content. The default colors come from the app theme.
 */
package payments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

@Composable
fun InformationSection(
    modifier: Modifier,
    backgroundColor:Color = ApeTheme.colors.infoBackground().copy(alpha = 0.3f),
    dividerColor: Color =  ApeTheme.colors.infoDivider(),
    messageContent: @Composable () -> Unit
) {
    // Height is set to the children's maximum intrinsic height so the bar's fillMaxHeight has a
    // bounded size to fill. The caller's modifier comes first in the chain.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(backgroundColor)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Vertical bar along the leading edge, as tall as the content
        Divider(
            modifier = Modifier.fillMaxHeight().width(ApeTheme.spacing.dividerWidth()),
            color = dividerColor
        )
        messageContent()
    }
}
