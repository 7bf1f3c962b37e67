package com.valdano.watchlist

/**
 * The watchlist screens' drawable ids.
 */
object WatchListDrawables {
    val ic_reorder = R.drawable.ic_reorder
}
