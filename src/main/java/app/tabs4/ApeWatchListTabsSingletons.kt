/*
 * Holds two composable lambdas: the first draws nothing, and the second renders
 * ApeWatchListTabsPreview.Content().
 */
package app.tabs4

import androidx.compose.runtime.Composable

object ApeWatchListTabsSingletons {

    val `lambda-1`: @Composable() () -> Unit = @Composable {
    }

    val `lambda-2`: @Composable() () -> Unit = @Composable {
        ApeWatchListTabsPreview.Content()
    }

}
