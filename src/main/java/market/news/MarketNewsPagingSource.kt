package market.news

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.market.dto.NewsItem
import com.valdano.markets.data.MarketNewsRepository

class MarketNewsPagingSource(
    private val repository: MarketNewsRepository
) : PagingSource<String, NewsItem>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NewsItem> {
        return try {
            val currentKey = params.key
            val perPage = 10
            val response = repository.getNewsData(perPage, currentKey)
            val data = response.data
            val newCursor = data?.pageParam?.key

            // A null cursor on the first load also matches the null key and ends the list.
            // A null next key tells Paging that no further pages follow.
            if (currentKey == newCursor) {  // last page: the new cursor is the same as the current key
                LoadResult.Page(
                    data = data?.data ?: emptyList(),
                    prevKey = null,
                    nextKey = null
                )
            } else {
                LoadResult.Page(
                    data = data?.data ?: emptyList(),
                    prevKey = null,
                    nextKey = newCursor
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

    }

    /**
     * With no refresh key, every refresh restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, NewsItem>): String? {
        return null
    }
}
