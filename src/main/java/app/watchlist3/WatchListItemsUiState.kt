package app.watchlist3

import com.valdano.watchlist.SortType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Represents the state of the watchlist items: loading status, error message, selected sort and items.
 */
data class WatchListItemsUiState(
    val loading: Boolean = false,
    val error: String = "",
    val selectedSort: SortType = SortType.CustomSort,
    val data: ImmutableList<Loader> = emptyList<Loader>().toImmutableList()
)
