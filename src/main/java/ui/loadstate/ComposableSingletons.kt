/*
 * Holds fixed composable lambdas for the load states, so each is created once; the empty and
 * loading views fill the available space.
 */
package ui.loadstate

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    val dataNotAvailable: @Composable () -> Unit = {
        DataNotAvailableContent(modifier = Modifier.fillMaxSize())
    }
    val loadingView: @Composable () -> Unit = {
        LoadingView(modifier = Modifier.fillMaxSize())
    }
    val loadingItem: @Composable () -> Unit = {
        LoadingItem()
    }
}
