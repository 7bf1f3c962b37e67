/*
 * Draws a full-width strip with the disabled background color and a start-aligned message. The
 * strip height and the horizontal text inset both use the medium spacing token.
 */
package instrument.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun InstrumentDisabledView(
    modifier: Modifier = Modifier,
    message: String
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(ApeTheme.spacing.medium)
            .background(ApeTheme.colors.disabledBackground),
        contentAlignment = Alignment.CenterStart
    ) {
        // The text does not take the modifier argument, which applies only to the outer strip.
        ApeText(
            text = message,
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
            style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textColor)
        )
    }
}
