/*
 * Pages through position trades for one ppRefId and productType, using a server cursor as the page
 * key. Paging only moves forward, and every page has a null previous key.
 */
package app.positions2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.store2.RemoteStore

class PositionsFetcher(
    private val positionsRepository: RemoteStore,
    private val ppRefId: String,
    private val productType: String,
    private val pageSize: Int
) : PagingSource<String, Any>() {
    /**
     * A null refresh key makes a refresh start again from the first page, with a null cursor,
     * rather than near the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        return try {
            val response = positionsRepository.updateQuantity(
                ppRefId = ppRefId,
                productType = productType,
                cursor = params.key,
                pageSize = pageSize
            )
            // Null data gives an empty page, and a missing pointer or cursor gives a null next
            // key, which ends paging.
            LoadResult.Page(
                data = response.data?.trades ?: emptyList(),
                prevKey = null,
                nextKey = response.data?.nextPointer?.cursor
            )
        } catch (e: Exception) {
            // Any exception becomes an error result for the pager instead of escaping from load.
            LoadResult.Error(e)
        }
    }
}
