package app.news.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import repository.NewsRepository

class NewsViewModel2(
    private val newsRepository: NewsRepository,
    private val instrumentId: String,
    private val newsType: String
): PagingSource<String, Any>() {
    private var pageKey : String? = null
    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        // A null refresh key makes a refresh start again from the first page.
        return null
    }

    private val newsState = MutableStateFlow<EventInsightDTO2?>(null)
    private val newsStateFlow: StateFlow<EventInsightDTO2?> = newsState

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        return try {
            // Asks for 10 items per page, whatever params.loadSize is.
            val response = newsRepository.fetchNews(
                instrumentId,
                10,
                params.key,
                newsType,
                pageKey
            )
            val welneVoEventResponse = response?.data

            // Each loaded page overwrites the insight, so collectors see the latest page's value.
            newsState.value = welneVoEventResponse?.insight

            // With prevKey null only appends happen; a null pointer ends the list.
            LoadResult.Page(
                (welneVoEventResponse?.events ?: emptyList()),
                prevKey = null,
                nextKey = welneVoEventResponse?.pointerIfNextPagePresent
            )
        } catch (exception: Exception) {
            // Failures become an error result rather than propagating.
            LoadResult.Error(exception)
        }
    }

    fun getNewsStateFlow(): StateFlow<EventInsightDTO2?> {
        return newsStateFlow
    }
}
