/*
 * Exposes the assisted factory used to build WatchListPagerViewModel instances.
 */
package app.di.providers

import watchlist.pager.WatchListPagerViewModel

interface WatchListComponent {
    val config: WatchListPagerViewModel.AssistedFactory
}
