/*
 * Pages news events for one instrument from the repository, ten per request, keyed by a string
 * pointer that the response returns for the next page. Each load also publishes the response's
 * insight text to a state flow read through getNewsStateFlow.
 */
package app.news.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository as NewsRepository

class NewsViewModel2(
    private val newsRepository: NewsRepository,
    private val instrumentId: String,
    private val newsType: String
): PagingSource<String, Any>() {
    private var pageKey : String? = null
    /**
     * Returning null makes a refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        return null
    }

    private val newsState = MutableStateFlow<String?>(null)
    private val newsStateFlow: StateFlow<String?> = newsState

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        return try {
            val response = newsRepository.getNewsData(
                instrumentId,
                10,
                params.key,
                newsType,
                pageKey
            )
            val welneVoEventResponse = response?.data

            newsState.value = welneVoEventResponse?.insight

            // A null next pointer ends the list, and a null prevKey allows paging forward only.
            LoadResult.Page(
                (welneVoEventResponse?.events ?: emptyList()),
                prevKey = null,
                nextKey = welneVoEventResponse?.pointerIfNextPagePresent
            )
        } catch (exception: Exception) {
            // Any exception becomes an error result for the paging library instead of being
            // thrown.
            LoadResult.Error(exception)
        }
    }

    fun getNewsStateFlow(): StateFlow<String?> {
        return newsStateFlow
    }
}
