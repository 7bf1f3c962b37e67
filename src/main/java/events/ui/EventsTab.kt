/*
 * Renders an instrument's events tab: a row of filter tabs above a paged list whose rows depend on
 * the selected event type. EvbeRiaEventsTab reads the selected index and other state from
 * EventsViewModel and passes them to EventsContentView. EventsContentView picks the filter item at
 * that index and gets the pager view model for its type. EventsList collects that view model's
 * paging and title flows and lays out an optional insight title, an optional header, the duration
 * filter and one row per paged item. Tab taps go back to EventsViewModel.setSelectedIndex, and
 * load completion is reported to WelneVoViewModel.
 */
package events.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState as ScripBottomSheetState
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.LoadStateWrapper
import app.welnevo.WelneVoEvent
import app.welnevo.WelneVoEventType
import app.welnevo.WelneVoReportEventData
import events.model.HeaderData
import app.welnevo.events.EventsPagerViewModel
import app.welnevo.events.di.EventsPagerEntryPoint
import welnevo.model.TabId as WelneVoTabId
import selector.ApeSelectorTabs
import app.theme.ApeTheme
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.events.viewmodel.EventsViewModel
import dagger.hilt.android.EntryPointAccessors
import events.model.EventsFilterItem
import events.model.EventsFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Picks the filter item for the selected tab and hands its type, header data and durations to
 * EventsList. selectedIndex must be a valid index into filters.items, or the lookup throws.
 */
@Composable
fun EventsContentView(
    instrumentId: String,
    selectedIndex: Int,
    filters: EventsFilters,
    selectedDurationIndex: MutableState<Int>,
    navController: NavHostController,
    evbeRiaViewModel: WelneVoViewModel,
    state: ScripBottomSheetState,
    onTabSelected: (Int) -> Unit,
    onClickInfo: (String) -> Unit
) {

    // Keyed on selectedIndex, so the item is read again only when the index changes. A new filters
    // object with the same index keeps the earlier item.
    val eventsFilterItem: State<EventsFilterItem> = remember(selectedIndex) {
        derivedStateOf { filters.items[selectedIndex] }
    }

   // The labels are built once for this composition and are not rebuilt if filters.items changes
   // later.
   val tabItems = remember { mutableStateOf(filters.items.map { it.displayName }) }
   // Switching to a tab of another type gives a different pager view model, so each type keeps its
   // own paging state. Returning to a tab reuses the instance created before.
   val eventsPagerViewModel = getEventsPagerViewModel(instrumentId, eventsFilterItem.value)

    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        ApeSelectorTabs(items=tabItems.value, selectedIndex=selectedIndex, onTabSelected = onTabSelected)

        EventsList(eventsPagerViewModel.eventsFlow,
            eventsFilterItem.value.type,
            eventsPagerViewModel.titleFlow,
            eventsFilterItem.value.headerData,
            eventsFilterItem.value.duration,
            selectedDurationIndex,
            navController,
            evbeRiaViewModel = evbeRiaViewModel,
            state = state,
            onClickInfo = onClickInfo)
    }
}

@Composable
fun EventsList(events: Flow<PagingData<Any>>, type: WelneVoEventType, insightFlow: StateFlow<String?>,
               list: List<HeaderData>?,
               durations: List<String>?,
               selectedDurationIndex: MutableState<Int>,
               navController: NavHostController,
               evbeRiaViewModel: WelneVoViewModel,
               state: ScripBottomSheetState,
               onClickInfo: (String) -> Unit
    ) {

    val result = events.collectAsLazyPagingItems()
    val title = insightFlow.collectAsStateWithLifecycle().value

    // The effect restarts each time the refresh or append state changes. It marks this type's
    // section as loaded only once both report NotLoading, for example after the first page arrives
    // with no append in progress.
    LaunchedEffect(result.loadState.refresh, result.loadState.append) {
        if (result.loadState.refresh is LoadState.NotLoading && result.loadState.append is LoadState.NotLoading) {
            evbeRiaViewModel.setSectionSubLoaded(type.value)
        }
    }

    LoadStateWrapper(lazyPagingItems = result,
        loading = {
            Column {
                // The loading slot shows the insight title when it has text, and otherwise the
                // EMPTY_DATA error's title and subtitle.
                if (!title.isNullOrEmpty()) {
                    EvbeRiaEventHeaderInfoWidget(infoText = title)
                } else {
                    DataNotAvailableContent(
                        modifier = Modifier.fillMaxWidth(),
                        title = evbeRiaViewModel.chimeraErrorFor("EMPTY_DATA")?.title,
                        subtitle = evbeRiaViewModel.chimeraErrorFor("EMPTY_DATA")?.subTitle
                    )
                }
            }
        },
        error = evbeRiaViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR"),
        content = {

        title?.let {
            // Emitted as the first list item, so the title scrolls with the rows.
            if (title.isNotEmpty()) {
                item {
                    EvbeRiaEventHeaderInfoWidget(infoText = title)
                }
            }

        }

        if (list != null) {
            // To Show Header Widget Only there is data to show.
            if (result.itemCount > 0) {
                // The shared header uses dark title styling, unlike the per-item headers below. A
                // null info id reaches onClickInfo as an empty string.
                item {
                    EvbeRiaEventsListHeaderWidget(headerData = list, isTitleDark = true, evbeRiaViewModel = evbeRiaViewModel, onClickInfo = { onClickInfo(it.orEmpty()) }, state = state)
                }
            }
        }

        item {
            // Always emitted, even when durations is null. selectedDurationIndex is the caller's
            // state, so a choice made here is visible outside this list.
            WelneVoReportDurationFilterWidget(durationItems = durations, selectedDurationIndex = selectedDurationIndex)
        }

        items(result.itemCount) { index ->
            val item = result[index]

            // Reading result[index] also tells the paging library which position is in view, and
            // that drives loading of further pages. The unchecked cast checks only that the item
            // is a List, so a null or non-list item gives an empty header list. Types not listed
            // here still take an index but draw nothing.
            when(type) {
                WelneVoEventType.BOARD_MEETING,
                WelneVoEventType.DIVIDEND,
                WelneVoEventType.BONUS,
                WelneVoEventType.SPLIT,
                WelneVoEventType.REPORT
                -> {
                    // Items of these types carry their own list of reports.
                    @Suppress("UNCHECKED_CAST")
                    EvbeRiaEventsListHeaderWidget(headerData = (item as? List<HeaderData>) ?: emptyList(), isTitleDark = false, evbeRiaViewModel = evbeRiaViewModel, onClickInfo = { onClickInfo(it.orEmpty()) }, state = state)
                }

                WelneVoEventType.CORPORATE_ANNOUNCEMENT -> {
                    // Any item that is not a HeaderData is passed as null; a divider
                    // follows every item.
                    EvbeRiaReportListItemWidget(item = item as? WelneVoReportEventData)
                    EventsListItemDivider()
                }
                else -> {
                }
            }

        }

    })

}

@Composable
fun EventsListItemDivider(
    color: Color = ApeTheme.colors.divider
) {
    // The divider is inset from the start edge by the theme's dividerInset, and its thickness also
    // comes from the theme.
    Divider(
        modifier = Modifier.padding(start = ApeTheme.spacing.dividerInset),
        color = color,
        thickness = ApeTheme.spacing.dividerThickness
    )
}

/**
 * Connects EventsViewModel to the content. The selected index comes from selectedIndexState, and a
 * tap calls setSelectedIndex. The new value comes back through the same flow and recomposes the
 * tabs. counterState serves as the shared duration selection.
 */
@Composable
fun EvbeRiaEventsTab(model: EventsViewModel = hiltViewModel(),
                          evbeRiaViewModel: WelneVoViewModel,
                          state: ScripBottomSheetState, onClickInfo: (String) -> Unit) {

    // Remembered for this composition and passed down through EventsContentView to EventsList.
    val navController = rememberNavController()
    val selectedIndexState = model.selectedIndexState.collectAsStateWithLifecycle()
    val instrumentIdState = model.instrumentIdState.collectAsStateWithLifecycle()

    EventsContentView(model.instrumentId,
        selectedIndexState.value,
        instrumentIdState.value,
        model.counterState,
        navController,
        evbeRiaViewModel,
        state,
        onTabSelected = {
            model.setSelectedIndex(it)
        },
        onClickInfo = onClickInfo
    )

    // Keyed on Unit, so it runs once when the tab enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        evbeRiaViewModel.setSectionLoaded(WelneVoTabId.TAB_ID_EVENTS.id)
    }

}

/**
 * Requires LocalContext to be an Activity; any other context makes the cast throw. The factory is
 * used only when the view model store has no instance under this key. A later call with the same
 * type but another instrumentId or filter item therefore returns the existing view model
 * unchanged.
 */
@Composable
fun getEventsPagerViewModel(instrumentId: String, eventsFilterItem: EventsFilterItem): EventsPagerViewModel {
    val activity = LocalContext.current as Activity
    val assistedFactory = EntryPointAccessors.fromActivity(activity, EventsPagerEntryPoint::class.java)
        .eventsPagerViewModelFactory()
    // Binds the instrument id and filter item into the assisted factory, for use only when a new
    // instance is created.
    val factory = EventsPagerViewModel.provideFactory(assistedFactory, instrumentId, eventsFilterItem)
    // One view model per event type.
    return viewModel(
        key = eventsFilterItem.type.value,
        factory = factory
    )
}
