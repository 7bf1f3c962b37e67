/*
 * Turns an instruments search response into a flat list of result rows for display. The caller
 * passes the query text paired with the response. buildItems uses that text to choose which lists
 * of the response to show, converts each entry through toItem, and adds localized section titles
 * from the resource provider.
 */
package app.hurdle.ui

import app.instruments.InstrumentsSearchResponse
import app.instruments.SearchItem
import resources.ResourceProvider
import app.search.SearchStrings
import app.watchlist2.SearchResult

class HurdleItemMapper constructor(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Missing meta fields become empty strings and a missing boltId becomes -1, so no row field is
     * null; bookmarked always starts false.
     */
    private fun toItem(item: SearchItem): SearchResult.SearchItem {
        val meta = item.meta

        return SearchResult.SearchItem(
            name = meta?.name ?: "",
            symbol = meta?.symbol ?: "",
            bookmarked = false,
            scripId = meta?.instrumentId ?: "",
            exchange = meta?.exchange ?: "",
            boltId = meta?.boltId ?: -1,
            pprefId = item.referenceId ?: ""
        )
    }

    // With a query, only the results are listed; otherwise recent and popular searches under their titles.
    fun buildItems(type: Pair<String, InstrumentsSearchResponse>): List<SearchResult> {
        val list = ArrayList<SearchResult>()
        // A query made only of spaces counts as blank, so it falls through to the recent and
        // popular sections instead of listing results.
        if (type.first.isNotEmpty() && type.first.isNotBlank()) {
            type.second.results?.forEach {
                list.add(toItem(it))
            }
        } else {
            with(type.second.recentSearches) {
                // A title is added only when its section has entries, so a null or empty list
                // leaves no heading without rows under it.
                if (!isNullOrEmpty()) {
                    list.add(
                        SearchResult.SearchTitle(resourceProvider.getString(SearchStrings.recentSearchesTitle))
                    )
                    this.forEach {
                        list.add(toItem(it))
                    }
                }
            }
            with(type.second.popularResults) {
                if (!isNullOrEmpty()) {
                    list.add(
                        SearchResult.SearchTitle(resourceProvider.getString(SearchStrings.popularResultsTitle))
                    )
                    this.forEach {
                        list.add(toItem(it))
                    }
                }
            }
        }

        return list
    }

}
