/*
 * Orders WatchlistItemInfo entries by the chosen SortType: name sorts use title, change sorts use
 * scale2, Ltp sorts use opacity, and descending orders swap the two arguments.
 */
package com.valdano.watchlist

class SortComparator(private val sortType: SortType) : Comparator<WatchlistItemInfo> {
    override fun compare(w1: WatchlistItemInfo, w2: WatchlistItemInfo): Int {
        return when(sortType) {
            is SortType.CustomSort -> 0
            is SortType.NameSort.NameAtoZ -> w1.title.compareTo(w2.title)
            is SortType.NameSort.NameZtoA -> w2.title.compareTo(w1.title)
            is SortType.ChangeSort.ChangeHighToLow -> w2.scale2.compareTo(w1.scale2)
            is SortType.ChangeSort.ChangeLowToHigh -> w1.scale2.compareTo(w2.scale2)
            is SortType.LtpSort.LtpHighToLow -> w2.opacity.compareTo(w1.opacity)
            is SortType.LtpSort.LtpLowToHigh -> w1.opacity.compareTo(w2.opacity)
        }
    }
}
