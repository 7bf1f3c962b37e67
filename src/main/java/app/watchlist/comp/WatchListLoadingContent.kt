package app.watchlist.comp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import j0.q1_2

@Composable
fun WatchListLoadingContent() {
    // Fills the available space so the q1_2.a call is centered in it.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        q1_2.a(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
