/*
 * Supplies a paged list of corporate events for one instrument and one filter type, plus a title
 * that the paging source reports. A Pager builds EventsPagingSource instances from the repository,
 * the instrument id and the filter type. Each loaded WelneVoEvent becomes a row chosen by the
 * filter type, usually a list of HeaderData cells with dates reformatted from yyyy-MM-dd to MMM
 * dd, yyyy. Titles from the first source are collected in init, and titles from any later source
 * through titleJob, all into titleState. Instances are built through provideFactory, which passes
 * the arguments to an injected assisted factory.
 */
package app.welnevo.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.welnevo.WelneVoBoardMeetingEventData as WelneVoBoardMeetingEvent
import app.welnevo.WelneVoBonusEventData as WelneVoBonusEvent
import app.welnevo.WelneVoDividendEventData as WelneVoDividendEvent
import app.welnevo.WelneVoEvent
import app.welnevo.WelneVoEventType
import app.welnevo.WelneVoReportEventData
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.formatFloatOrPlaceholder
import dateutil.convertDateFormat
import events.model.EventsFilterItem
import events.model.HeaderData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paging.EventsPagingSource
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository as EventsRepository

class EventsPagerViewModel(
    private val evbeRiaEventsRepository: EventsRepository,
    private val instrumentId: String,
    private val eventsFilterItem: EventsFilterItem
) : BaseViewModel() {

    /**
     * Null until a source emits a title. The UI reads it read-only through titleFlow.
     */
    private val titleState = MutableStateFlow<String?>(null)
    val titleFlow: StateFlow<String?> = titleState

    /**
     * The first source the Pager loads from. After it is invalidated the factory builds a fresh
     * source, and the title follows whichever instance the Pager loads from.
     */
    private val eventsViewModel by lazy {
        // Created on first access, which happens in the init block below, before any Pager exists.
        EventsPagingSource(evbeRiaEventsRepository, instrumentId, eventsFilterItem.type.value)
    }

    /**
     * Tracks only the collector of the newest replacement source. The first source's collector is
     * the one launched in init and is not kept here.
     */
    private var titleJob: Job? = null

    init {
        // This collection lives as long as viewModelScope and is never cancelled separately.
        viewModelScope.launch {
            eventsViewModel.titleUpdates().collect {
                titleState.value = it
            }
        }
    }

    val eventsFlow: Flow<PagingData<Any>> by lazy {
        // Built once, on first access. The factory reuses the first source until that source is
        // invalidated, because a Pager needs a fresh PagingSource after each invalidation. Every
        // fresh source cancels the previous title collector and starts its own.
        Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = {
                eventsViewModel.takeUnless { it.invalid } ?: EventsPagingSource(
                    evbeRiaEventsRepository, instrumentId, eventsFilterItem.type.value
                ).also { source ->
                    titleJob?.cancel()
                    // A new title collector is launched only for sources made after invalidation.
                    titleJob = viewModelScope.launch {
                        source.titleUpdates().collect { titleState.value = it }
                    }
                }
            },
        ).flow.map {
            // Mapping runs before cachedIn, so the cache holds converted rows and new collectors
            // see them without reloading.
            it.mapEventData()
        }.cachedIn(viewModelScope)
    }

    /** The text, or "-" when it is empty or "null". */
    private fun String.formatOrDash(): String = ValueFormatter.formatOrDash(this)

    /**
     * The columns depend on the view model's filter type, not on each event's runtime class. If
     * the safe cast fails, localEvent is null and every cell in that row is built from null.
     */
    private fun PagingData<WelneVoEvent>.mapEventData(): PagingData<Any> {
        return this.map { event ->
            when (eventsFilterItem.type) {
                WelneVoEventType.REPORT -> {
                    // Calling toString on a null field gives the text "null", which then goes
                    // through the date conversion and formatOrDash.
                    val localEvent = (event as? WelneVoReportEventData)
                    listOf(
                        HeaderData(
                            localEvent?.timestamp.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(localEvent?.reportType.toString().formatOrDash())
                    )
                }

                // Bonus and split share the WelneVoBonusEvent columns: ex date, record date,
                // ratio.
                WelneVoEventType.BONUS, WelneVoEventType.SPLIT -> {
                    val localEvent = (event as? WelneVoBonusEvent)
                    listOf(
                        HeaderData(
                            localEvent?.exDate.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(
                            localEvent?.recordDate.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(localEvent?.ratio.toString().formatOrDash())
                    )
                }

                WelneVoEventType.BOARD_MEETING -> {
                    val localEvent = (event as? WelneVoBoardMeetingEvent)
                    listOf(
                        HeaderData(
                            localEvent?.date.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(localEvent?.agenda.toString().formatOrDash())
                    )
                }

                WelneVoEventType.DIVIDEND -> {
                    // Four cells in order: ex date, dividend type, record date, amount.
                    val localEvent = (event as? WelneVoDividendEvent)
                    listOf(
                        HeaderData(
                            localEvent?.exDate.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(localEvent?.dividendType.toString().formatOrDash()),
                        HeaderData(
                            localEvent?.recordDate.toString().convertDateFormat(
                                currentDateTimeFormat = "yyyy-MM-dd",
                                targetDateTimeFormat = "MMM dd, yyyy"
                            ).formatOrDash()
                        ),
                        HeaderData(
                            formatFloatOrPlaceholder(
                                localEvent?.amount,
                                "-"
                            )
                        )
                    )
                }

                // This branch returns the event itself, cast to WelneVoReportEventData, instead of
                // a list of cells. The Any item type allows both kinds of item.
                WelneVoEventType.CORPORATE_ANNOUNCEMENT -> event as WelneVoReportEventData
            }
        }

    }

    companion object {

        /**
         * Items per page. PagingConfig also derives its default initial load size from this, as
         * three pages.
         */
        private const val PAGE_SIZE = 10

        /**
         * The cast assumes the caller asks for EventsPagerViewModel, because modelClass is never
         * checked.
         */
        @Suppress("UNCHECKED_CAST")
        fun provideFactory(
            assistedFactory: ViewModelAssistedFactory,
            instrumentId: String,
            eventsFilterItem: EventsFilterItem
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        instrumentId,
                        eventsFilterItem
                    ) as T
                }
            }
        }
    }

    /**
     * Callers pass only the instrument id and the filter item, so the repository has to be
     * supplied by whatever implements this interface.
     */
    interface ViewModelAssistedFactory {
        fun create(
            instrumentId: String,
            eventsFilterItem: EventsFilterItem
        ): EventsPagerViewModel
    }
}
