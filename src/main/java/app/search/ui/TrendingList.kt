/*
 * Shows a full-width lazy list of search results, drawing each SearchItem as a ScripItem row and
 * each SearchTitle as a padded heading. Bookmark and row clicks report the tapped result together
 * with its position in searchList, so callers can act on that exact entry.
 */
package app.search.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.search.components.ScripItem
import app.theme.ApeTheme
import app.watchlist2.SearchResult

@Composable
fun TrendingList(
    query: String? = null,
    showBookmark: Boolean,
    searchList: List<SearchResult>,
    onBookmarkClick: (SearchResult, Int) -> Unit,
    onItemClick: (SearchResult, Int) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Rows are addressed by position only, so the index given to callbacks counts title rows
        // too; for example, the first item after one heading gets index 1.
        items(searchList.size) { index ->
            with(searchList[index]) {
                when (this) {
                    is SearchResult.SearchItem -> {
                        // The query is passed as the highlight and may be null when nothing has
                        // been typed.
                        ScripItem(
                            highlight = query,
                            name = name,
                            symbol = symbol,
                            isBookmarked = bookmarked,
                            pprefId = pprefId,
                            isSelected = showBookmark,
                            onBookmarkClick = { onBookmarkClick(this, index) },
                            onItemClick = { onItemClick(this, index) },
                        )
                    }
                    is SearchResult.SearchTitle -> {
                        // Section headings get medium padding at the start, top and end and large
                        // padding below, and are drawn in the theme's primary colour.
                        ApeText(
                            text = title,
                            modifier = Modifier.padding(
                                start = ApeTheme.spacing.medium,
                                top = ApeTheme.spacing.medium,
                                end = ApeTheme.spacing.medium,
                                bottom = ApeTheme.spacing.large,
                            ),
                            style = ApeTheme.typography.subtitle.copy(
                                color = ApeTheme.colors.primaryColor,
                            ),
                        )
                    }
                }
            }
        }
    }
}
