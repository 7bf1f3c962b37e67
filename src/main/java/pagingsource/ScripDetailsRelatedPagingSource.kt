package pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository
import stocks.StockQuote

/** Pages a scrip's peers from the API, each page asked by the pointer the previous one returned. */
class ScripDetailsRelatedPagingSource(
    private val repository: EvbeRiaRelatedNetworkRepository,
    private val instrumentId: String,
) : PagingSource<String, StockQuote>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, StockQuote> = try {
        val page = repository.getStocks(instrumentId, params.loadSize, params.key).data
        LoadResult.Page(data = page?.instruments.orEmpty(), prevKey = null, nextKey = page?.pointer)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<String, StockQuote>): String? = null
}
