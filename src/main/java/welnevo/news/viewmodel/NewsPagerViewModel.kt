package welnevo.news.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.welnevo.WelneVoBoardMeetingEventData
import app.welnevo.WelneVoEvent
import app.welnevo.WelneVoReportEventData
import app.news.viewmodel.NewsViewModel2
import app.welnevo.events.ValueFormatter
import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import eventfeed.EventFeedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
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
        Pager(PagingConfig(pageSize = PAGE_SIZE), pagingSourceFactory = { newsSource() }).flow
            .map { page -> page.map { event -> toRow(event as WelneVoEvent) } }
            .cachedIn(viewModelScope)
    }

    fun getPagingData(): Flow<PagingData<Any>> = pages

    /** A page source of the feed; [getNewsState] follows the insight of the latest one. */
    private fun newsSource() = NewsViewModel2(repository, instrumentId, newsFilterItem.type.value).also { source ->
        val insightCopy = viewModelScope.launch { source.getNewsStateFlow().collect { insight.value = it } }
        source.registerInvalidatedCallback { insightCopy.cancel() }
    }

    private fun toRow(event: WelneVoEvent): Any = when (newsFilterItem.type) {
        EventFeedType.BOARD_MEETING -> (event as? WelneVoBoardMeetingEventData).let {
            listOf(ValueFormatter.formatOrDash(it?.date), ValueFormatter.formatOrDash(it?.agenda))
        }
        EventFeedType.REPORT -> (event as? WelneVoReportEventData).let {
            listOf(ValueFormatter.formatOrDash(it?.timestamp), ValueFormatter.formatOrDash(it?.reportType)) to it?.url
        }
        EventFeedType.NEWS, EventFeedType.CORPORATE_ANNOUNCEMENT -> event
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
