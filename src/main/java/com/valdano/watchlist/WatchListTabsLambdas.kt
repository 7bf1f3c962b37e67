/*
 * Holds a composable lambda that shows the imported loading content when invoked.
 */
package com.valdano.watchlist

import androidx.compose.runtime.Composable
import app.watchlist.comp.WatchListLoadingContent as watchListLoadingContent

object WatchListTabsLambdas {
    val tabsLambda: @Composable () -> Unit = { watchListLoadingContent() }
}
