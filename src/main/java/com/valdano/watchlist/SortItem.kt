/*
 * Pairs a name string with the SortType it stands for.
 */
package com.valdano.watchlist

data class SortItem(val name: String, val type: SortType)
