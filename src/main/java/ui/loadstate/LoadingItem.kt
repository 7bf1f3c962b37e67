/*
 * Draws a circular progress spinner as a list row. fillMaxWidth followed by wrapContentWidth
 * centers it across the row, with theme padding around it. LoadStateWrapper uses it as its default
 * prepend and append row.
 */
package ui.loadstate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

@Composable
fun LoadingItem() {
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.padding)
            .wrapContentWidth(Alignment.CenterHorizontally)
    )
}
