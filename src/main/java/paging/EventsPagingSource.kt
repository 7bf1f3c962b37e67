package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.welnevo.WelneVoEvent
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Pages one type of an instrument's corporate events from the API, each page asked by the pointer
 * the previous one returned; the insight text of the latest page is published by [titleUpdates].
 */
class EventsPagingSource(
    private val repository: EvbeRiaEventsNetworkRepository,
    private val instrumentId: String,
    private val eventType: String,
) : PagingSource<String, WelneVoEvent>() {
    private val title = MutableStateFlow<String?>(null)

    fun titleUpdates(): Flow<String?> = title

    override suspend fun load(params: LoadParams<String>): LoadResult<String, WelneVoEvent> = try {
        val page = repository.getEventsData(instrumentId, params.loadSize, params.key, eventType, null).data
        title.value = page?.insight
        LoadResult.Page(data = page?.events.orEmpty(), prevKey = null, nextKey = page?.pointerIfNextPagePresent)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<String, WelneVoEvent>): String? = null
}
