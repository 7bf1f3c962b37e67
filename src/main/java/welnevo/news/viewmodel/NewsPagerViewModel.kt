package welnevo.news.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.map
import app.welnevo.WelneVoBoardMeetingEventData
import app.welnevo.WelneVoEvent
import app.welnevo.WelneVoReportEventData
import app.welnevo.events.ValueFormatter
import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import eventfeed.EventFeedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import news.filter.NewsFilterItem

/**
 * Pages one filter of an instrument's news feed. Headlines and announcements stay entries (the
 * list draws each as a report row); a board meeting becomes its row's cells, a report its cells
 * and link. [getNewsState] holds the latest page's insight text.
 */
class NewsPagerViewModel(
    private val repository: EvbeRiaNewsNetworkRepository,
    private val instrumentId: String,
    private val newsFilterItem: NewsFilterItem,
) : BaseViewModel() {
    private val insight = MutableStateFlow<String?>(null)

    fun getNewsState(): StateFlow<String?> = insight

    private val pages: Flow<PagingData<Any>> by lazy {
        Pager(PagingConfig(pageSize = PAGE_SIZE), pagingSourceFactory = { NewsPagingSource() }).flow
            .map { page -> page.map { event -> toRow(event) } }
            .cachedIn(viewModelScope)
    }

    fun getPagingData(): Flow<PagingData<Any>> = pages

    private fun toRow(event: WelneVoEvent): Any = when (newsFilterItem.type) {
        EventFeedType.BOARD_MEETING -> (event as? WelneVoBoardMeetingEventData).let {
            listOf(ValueFormatter.formatOrDash(it?.date), ValueFormatter.formatOrDash(it?.agenda))
        }
        EventFeedType.REPORT -> (event as? WelneVoReportEventData).let {
            listOf(ValueFormatter.formatOrDash(it?.timestamp), ValueFormatter.formatOrDash(it?.reportType)) to it?.url
        }
        EventFeedType.NEWS, EventFeedType.CORPORATE_ANNOUNCEMENT -> event
    }

    private inner class NewsPagingSource : PagingSource<String, WelneVoEvent>() {
        override suspend fun load(params: LoadParams<String>): LoadResult<String, WelneVoEvent> = try {
            val page = repository.getNewsData(instrumentId, params.loadSize, params.key, newsFilterItem.type.value, null).data
            insight.value = page?.insight
            LoadResult.Page(page?.events.orEmpty(), prevKey = null, nextKey = page?.pointerIfNextPagePresent)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<String, WelneVoEvent>): String? = null
    }

    /** Builds a pager view model for an instrument's filter; the repository comes from the DI. */
    fun interface AssistedFactory {
        fun create(instrumentId: String, newsFilterItem: NewsFilterItem): NewsPagerViewModel
    }

    companion object {
        private const val PAGE_SIZE = 10

        @Suppress("UNCHECKED_CAST")
        fun provideFactory(
            assistedFactory: AssistedFactory,
            instrumentId: String,
            newsFilterItem: NewsFilterItem,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(instrumentId, newsFilterItem) as T
        }
    }
}
