package bookmark.ui

import app.watchlist.addnewtail.AddNewTailButton
import app.bottomsheet.ContentWithFooter
import app.watchlist.addnewtail.ExpandableBottomSheet
import androidx.compose.material.ModalBottomSheetState
import app.ape.divider.ApeDivider
import app.ui.util.formatArgs
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.icon.ApeIcon
import ape.text.ApeText
import com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import app.theme.ApeTheme
import app.navigation.route.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.layout2.BookmarkResponseData
import app.marketwatch3.WatchListBookmarkView
import infodetails.R
import androidx.navigation.NavHostController

/**
 * Wraps the caller's content in an expandable bottom sheet that lists the user's watchlists with
 * checkboxes for one instrument. Each tap toggles a watchlist in MultipleBookmarkViewModel. Save
 * passes the view model's combined and reversed combined lists to both onSave and
 * updateInstrumentBookmarks. When the view model emits an event, the sheet hides and the event
 * goes to showSnackBar. coroutineScope defaults to a remembered scope and is used only by the
 * create-new-list path.
 */
@Composable
fun SelectWatchListBottomSheet(
    ppRefId: String,
    instrumentId: String,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navHostController: NavHostController,
    bottomSheetState: ModalBottomSheetState,
    showSnackBar: (BookmarkResponseData) -> Unit,
    onPopupShown: (scripCount: Int) -> Unit,
    onCreateWatchListClicked: (watchListSize: Int) -> Unit,
    onSave: (
        allWatchList: List<String>,
        currentWatchList: List<String>
    ) -> Unit,
    onPopupClosed: (watchListSize: Int) -> Unit,
    onCheckChange: (
        watchListId: String,
        index: Int,
        newBookmarkStatus: Boolean
    ) -> Unit,
    content: @Composable () -> Unit
) {
    // These fallback strings are resolved here in composable scope because stringResource cannot
    // be called inside the plain maxScripDialog click lambda below.
    val maxScripDialogTitle = stringResource(R.string.watchlist_title)
    // The 10 formatted into this subtitle matches the maxItem and the list.size check in
    // SelectWatchListContent, so all three must change together.
    val maxScripDialogSubTitle =
        stringResource(R.string.watchlist_limit, 10)
    val maxScripDialogCta = stringResource(R.string.watchlist_create_cta)

    ExpandableBottomSheet(
        sheetState = bottomSheetState,
        sheetContent = {
            val multipleBookmarkVm = hiltViewModel<MultipleBookmarkViewModel>()

            LaunchedEffect(ppRefId) {
                // Keyed on ppRefId, so the watchlists are fetched when the sheet content enters
                // composition and again only if ppRefId changes; onPopupShown is passed through to
                // the view model.
                multipleBookmarkVm.fetchWatchList(ppRefId, onPopupShown)
            }
            val watchListData by multipleBookmarkVm.watchState.collectAsStateWithLifecycle()
            val eventsData by multipleBookmarkVm.events.collectAsStateWithLifecycle(initialValue = null)
            val popupHasBeenShown = remember {
                // Set when the sheet becomes visible and cleared before navigating to create a
                // list, so hiding for that navigation does not count as a plain close.
                mutableStateOf(false)
            }

            LaunchedEffect(eventsData) {
                // eventsData starts as null, so nothing happens until the view model emits; an
                // emission equal to the previous one does not relaunch the effect because the key
                // is unchanged.
                eventsData?.run {
                    // hide() suspends until the sheet is hidden, so the snackbar callback runs
                    // only after the sheet has closed.
                    bottomSheetState.hide()
                    showSnackBar(this)
                }
            }

            // Reports the close only for a sheet that was shown and left without changes
            LaunchedEffect(bottomSheetState) {
                // snapshotFlow emits the current visibility first and then each change; collection
                // lasts as long as this composition keeps the same bottomSheetState.
                snapshotFlow { bottomSheetState.isVisible }.collect {

                    // watchListData is read through its State delegate on every emission, so the
                    // check sees the latest selection rather than the value at launch; if the user
                    // toggled a list and then dismissed the sheet, the sets differ and
                    // onPopupClosed is skipped.
                    if (!it &&
                        watchListData.allBookmarked == watchListData.currentBookmarked &&
                        popupHasBeenShown.value
                    ) {
                        // Reports the number of loaded watchlists, not the number bookmarked.
                        onPopupClosed(watchListData.allWatchList.size)
                    } else if (it) {
                        // Any visible emission, including the first one, marks the sheet as shown.
                        popupHasBeenShown.value = true
                    }
                }
            }

            ContentWithFooter(
                content = {
                    SelectWatchListContent(
                        list = watchListData.allWatchList,
                        createNewList = {
                            coroutineScope.launch {
                                // The callback runs before the sheet hides, so it receives the
                                // list count at the moment of the click.
                                onCreateWatchListClicked(watchListData.allWatchList.size)
                                // Must be cleared before hide(); otherwise the visibility
                                // collector would treat this hide as a close without changes and
                                // also call onPopupClosed.
                                popupHasBeenShown.value = false
                                // Navigation waits for this because hide() suspends inside the
                                // launched coroutine.
                                bottomSheetState.hide()
                                navHostController.navigate(
                                    Route.HomepageRoute.AddToWatchlistRoute.withInstrument(
                                        instrumentId
                                    )
                                )
                            }
                        },
                        maxScripDialog = {
                            val popupError = multipleBookmarkVm.watchListLimitPopupError()
                            navHostController.navigate(
                                Route.DialogRoute.InformationDialogRoute.withContent(
                                    title = popupError
                                        ?.title ?: maxScripDialogTitle,
                                    subTitle = popupError
                                        ?.subTitle?.formatArgs("10")
                                        ?: maxScripDialogSubTitle,
                                    cta = popupError
                                        ?.primaryCta ?: maxScripDialogCta
                                )
                            )
                        },
                        bookmarkedSet = watchListData.currentBookmarked,
                        error = multipleBookmarkVm.watchListLimitError(),
                        onCheckedChange = { watchListId ->
                            val index = watchListData.allWatchList.indexOfFirst {
                                // indexOfFirst gives -1 when the id is missing from allWatchList,
                                // and that -1 is passed on unchanged. The new status is computed
                                // before toggleWatchList runs, so it is the negation of current
                                // membership: an id not in currentBookmarked reports true.
                                it.id == watchListId
                            }

                            onCheckChange(
                                watchListId,
                                index,
                                !watchListData.currentBookmarked.contains(watchListId)
                            )

                            multipleBookmarkVm.toggleWatchList(watchListId)
                        }
                    )
                },
                footer = {
                    SelectWatchListFooter(
                        save = {
                            val list = multipleBookmarkVm.getCombinedList()
                            val reversedList = multipleBookmarkVm.getCombinedListReversed()

                            onSave(
                                list,
                                reversedList
                            )

                            multipleBookmarkVm.updateInstrumentBookmarks(
                                addedList = list,
                                deleteList = reversedList,
                                instrumentId = instrumentId
                            )
                        },
                        enabled = watchListData.currentBookmarked != watchListData.allBookmarked
                    )
                }
            )
        },
        content = content
    )
}

/**
 * Shows two header texts, then a scrolling column of watchlist rows with a divider after each, and
 * ends with an add-list button; it holds no state and reports clicks only through its lambdas.
 */
@Composable
fun SelectWatchListContent(
    list: List<WatchListBookmarkView>,
    createNewList: () -> Unit,
    maxScripDialog: () -> Unit,
    bookmarkedSet: Set<String>,
    error: ChimeraErrorCodeVM?,
    onCheckedChange: (String) -> Unit,
) {
    Column (
        modifier = Modifier.padding(top = ApeTheme.spacing.small)
    ) {
        ApeText(
            text = stringResource(R.string.watchlist_header),
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
            style = ApeTheme.typography.titleMedium.copy(color = ApeTheme.colors.textPrimary)
        )
        ApeText(
            text = stringResource(R.string.watchlist_subheader),
            modifier = Modifier.padding(
                horizontal = ApeTheme.spacing.medium,
                vertical = ApeTheme.spacing.small
            ),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary)
        )

        // Only the rows and the add button scroll; the two header texts above stay fixed.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // Rows keep the order of list; whether a row is checked or enabled is decided in
            // WatchlistSelectorItem from bookmarkedSet and the row's own data.
            list.forEach { watchList ->
                WatchlistSelectorItem(
                    bookmarkedSet,
                    watchList,
                    onCheckedChange
                )

                ApeDivider(
                    modifier = Modifier.padding(start = ApeTheme.spacing.medium)
                )
            }

            AddNewTailButton(
                itemNum = list.size,
                maxItem = 10,
                type = R.string.new_watchlist,
                watchListBannerErrorVM = error,
                titleString = stringResource(R.string.create_new_watchlist, "10/10"),
                onAddClick = {
                    if (list.size < 10) {
                        // With 9 lists, list.size < 10 holds and the create path runs; with 10 or
                        // more, the limit dialog opens instead.
                        createNewList()
                    } else {
                        maxScripDialog()
                    }
                }
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.large * 2))
        }
    }
}

/**
 * enabled is computed by the caller as currentBookmarked differing from allBookmarked, so Save
 * stays disabled until the selection changes and is disabled again if the user toggles back to the
 * original set.
 */
@Composable
fun SelectWatchListFooter(
    save: () -> Unit,
    enabled: Boolean,
) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(ApeTheme.spacing.medium)
    ) {
        ApeFullButtonPrimary(
            text = stringResource(R.string.save).uppercase(),
            enabled = enabled,
            onClick = save
        )
    }
}

/**
 * The checkbox state comes from bookmarkedSet, which holds pending toggles, while
 * watchList.bookmarked only feeds the enablement rule.
 */
@Composable
fun WatchlistSelectorItem(
    bookmarkedSet: Set<String>,
    watchList: WatchListBookmarkView,
    onCheckedChange: (watchListId: String) -> Unit,
) {
    val isSelected = bookmarkedSet.contains(watchList.id)
    // A row is disabled only when its watchlist has 50 or more scrips and watchList.bookmarked is
    // false. For example, scripCount 50 with bookmarked false gives isEnabled false, while
    // scripCount 50 with bookmarked true stays enabled so it can be unchecked.
    val isEnabled = !(watchList.scripCount >= 50 && !watchList.bookmarked)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isEnabled) {
                // The whole row is the tap target; the icon below has no click handler of its own.
                onCheckedChange(watchList.id)
            }.padding(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column {
            ApeText(
                text = watchList.name,
                style = ApeTheme.typography.bodyMedium.copy(
                    color = if (isEnabled) ApeTheme.colors.textPrimary else ApeTheme.colors.textDisabled
                )
            )
            // The limit message appears only on disabled rows.
            if(!isEnabled) {
                ApeText(
                    text = stringResource(R.string.watchlist_limit_reached, "50"),
                    style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.error)
                )
            }
        }

        // The weighted spacer pushes the checkbox to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The tint is secondary only for an unchecked, disabled row; a checked row keeps the
        // primary tint even when it is disabled.
        ApeIcon(
            painter = painterResource(
                if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked
            ),
            contentDescription = stringResource(R.string.watchlist_checkbox),
            tint = if (!isSelected && !isEnabled)
                ApeTheme.colors.textSecondary
            else ApeTheme.colors.primary
        )
    }
}
