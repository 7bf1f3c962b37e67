/*
 * Shows a single circular progress spinner, centered horizontally in a column and pushed down by
 * the theme spacing. Unlike LoadingItem, it accepts a caller modifier.
 */
package ui.loadstate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The padding is chained after the caller's modifier, so any size the caller sets includes
    // this top gap.
    Column(
        modifier = modifier.padding(top = ApeTheme.spacing.spacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}
