/*
 * Shows an error message centered in the available space with a retry button under it. The
 * composable keeps no state of its own, and tapping the button only calls the caller's
 * onRetryClick.
 */
package app.watchlist.comp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valdano.watchlist.WatchListStrings
import androidx.compose.material.Button
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun WatchListErrorContent(error: String, onRetryClick: () -> Unit) {
    // Fills the parent so the Column can be centered both ways inside it.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center)
        ) {
            ApeText(
                text = error,
                style = ApeTheme.typography.body,
                modifier = Modifier.padding(ApeTheme.spacing.small)
            )

            // Centered horizontally within the Column, so it sits under the message even when the
            // text is wider than the button.
            Button(
                onClick = onRetryClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                ApeText(text = stringResource(id = WatchListStrings.retryLabel))
            }
        }
    }
}
