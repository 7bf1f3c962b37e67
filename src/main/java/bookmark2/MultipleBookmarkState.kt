/*
 * Holds the watch lists offered for bookmarking together with two sets of their ids: those
 * bookmarked when the state was built, and a current selection that can be reassigned.
 */
package bookmark2

import app.marketwatch3.WatchListBookmarkView

data class MultipleBookmarkState(
    val allWatchList: List<WatchListBookmarkView> = emptyList(),
    val allBookmarked: Set<WatchListStrId> = emptySet(),
    var currentBookmarked: Set<WatchListStrId> = hashSetOf()
) {
    /**
     * Both sets come from the same filter of bookmarked entries, but currentBookmarked is built as
     * a separate set object. They start equal but are not the same set. For example, lists A
     * (bookmarked) and B give {A} for each.
     */
    constructor(list: List<WatchListBookmarkView>) : this(
        allWatchList = list,
        allBookmarked = list
            .filter { it.bookmarked }
            .map { it.id }
            .toSet(),
        currentBookmarked = list
            .filter { it.bookmarked }
            .map { it.id }
            .toMutableSet()
    )

    override fun toString(): String {
        return "MultipleBookmarkState(" +
                "allWatchList=$allWatchList, " +
                "allBookmarked=$allBookmarked, " +
                "currentBookmarked=$currentBookmarked" +
                ")"
    }
}
