/*
 * Composable screen for a pending state: a full-width box on the theme background centers a column
 * that holds a large progress spinner above a title. The title defaults to a string resource, so
 * callers can pass their own text or rely on the resource.
 */
package app.transaction.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.resources3.ResourceIdTable
import app.theme.ApeTheme

@Composable
fun IntermediatePendingScreen(
    title: String = stringResource(ResourceIdTable.pendingScreenTitle)
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ApeTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is passed, so the indicator spins indeterminately at a fixed 180
            // dp size.
            CircularProgressIndicator(
                modifier = Modifier.size(180.dp),
                color = ApeTheme.colors.primary
            )
            // Top padding from the theme spacing separates the title from the spinner, and the
            // text is centered to match the column's alignment.
            ApeText(
                text = title,
                modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                style = ApeTheme.typography.body.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
