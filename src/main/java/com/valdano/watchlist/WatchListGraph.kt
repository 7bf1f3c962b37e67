/*
 * Registers a nested navigation graph for the watch-list section, with the manage screen as its
 * start destination. It adds bottom sheets for sorting, adding an instrument to a list and
 * creating a list, plus dialogs for delete confirmation and plain information, and a full edit
 * screen. Most destinations fetch their view models from the section's own back stack entry, so
 * the manage and add view models are shared across the section while it stays on the stack. Sheets
 * report outcomes by storing a value on the previous back stack entry before popping themselves.
 * Analytics events go through the manage or edit view model when a screen is shown and on each
 * button press.
 */
package com.valdano.watchlist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.model3.AddWatchListStatus
import app.navigation.route.Route
import app.navigation.route.addBottomSheet
import app.navigation.route.addComposable
import app.navigation.route.addDialog
import ape.dialogs.DialogOrientation
import ape.dialogs.DialogType
import ape.dialogs.dialogContent
import ape.dialogs.twoActionDialog
import app.ui.util.empty
import app.watchlist2.MarketWatchEntity
import app.watchlist2.SelectSearchListData
import app.killswitch.ui.model.OrderListUiState
import com.valdano.watchlist.presentation.AddWatchListViewModel
import com.valdano.watchlist.presentation.EditWatchListViewModel
import com.valdano.watchlist.presentation.FetchResult
import com.valdano.watchlist.presentation.ManageWatchListViewModel
import com.valdano.watchlist.shared.util.putSavedValue
import java.util.Locale

/**
 * Must be called inside a NavHost builder, and navController must be the controller of that host,
 * because every destination navigates, pops and looks up the section entry through it.
 */
fun NavGraphBuilder.watchListGraph(
    navController: NavHostController
) {
    val startDestination = Route.HomepageRoute.ManageWatchlistRoute.path
    // The section route names the nested graph's own back stack entry, which the destinations
    // below use as the scope for shared view models.
    val sectionRoute = Route.HomepageRoute.WatchlistSectionRoute.path

    navigation(
        startDestination = startDestination,
        route = sectionRoute,
    ) {
        // Sort sheet: system back goes up and applying a sort pops the sheet, so either way the
        // user returns to the entry below it.
        addBottomSheet(Route.HomepageRoute.WatchlistSortRoute) {
            BackHandler {
                navController.navigateUp()
            }

            SortScreen(
                onSortApplied = {
                    navController.popBackStack()
                }
            )
        }

        addComposable(Route.HomepageRoute.ManageWatchlistRoute) {
            // remember limits the section entry lookup to one call per composition;
            // getBackStackEntry throws if the route is not on the back stack, which holds here
            // because this destination sits inside that graph.
            val parentEntry = remember { navController.getBackStackEntry(sectionRoute) }
            // Scoped to the section entry rather than this screen, so the confirmation dialog and
            // the create-list sheet get this same instance and their changes reach this screen.
            val manageWatchListViewModel = hiltViewModel<ManageWatchListViewModel>(parentEntry)
            // The option click opens the edit screen with the list id, the fixed source
            // "manageWatchList" and the click position turned into text, e.g. 3 becomes "3" in the
            // route.
            ManageMarketWatchScreen(
                onBack = {
                    navController.popBackStack()
                }, onOptionClick = { watchlist, clickPosition ->
                    navController.navigate(
                        Route.HomepageRoute.EditWatchlistRoute
                            .withWatchlist(
                                id = watchlist.id,
                                source = "manageWatchList",
                                position = clickPosition.toString()
                            )
                    )
                },
                 navController, manageWatchListViewModel = manageWatchListViewModel
            )
        }


        addBottomSheet(
            navigationRoute = Route.HomepageRoute.AddToWatchlistRoute,
            arguments = listOf(
                navArgument("instrumentId") { type = NavType.StringType }
            )
        ) { backstackEntry ->
            val parentEntry = remember { navController.getBackStackEntry(sectionRoute) }
            // Same section-scoped AddWatchListViewModel instance that the create-list sheet uses.
            val manageWatchListViewModel = hiltViewModel<AddWatchListViewModel>(parentEntry)
            // Null when the route carried no instrument id; in that case the click only closes the
            // sheet.
            val instrumentId = backstackEntry.arguments?.getString("instrumentId")
            AddWatchListScreen(
                onAddClick = {
                    state, watchlistName ->
                    if (instrumentId != null && state !is FetchResult.Error) {
                        // Only a Success result carries a list to report; any state that is
                        // neither Error nor Success falls through to the pop without storing
                        // anything.
                        if (state is FetchResult.Success) {
                            val item = state.marketWatchDto
                            val data = SelectSearchListData(
                                MarketWatchEntity(item.id, item.name),
                                instrumentId
                            )
                            // Stored on the previous entry before popping, because after
                            // popBackStack the entry below becomes current and
                            // previousBackStackEntry would no longer point at it; the opener reads
                            // it under the key SelectedWatchListData.
                            navController.previousBackStackEntry?.putSavedValue(data, "SelectedWatchListData")
                        }
                    }
                    navController.popBackStack()
                }, watchListViewModel = manageWatchListViewModel
            )
        }



        addBottomSheet(
            navigationRoute = Route.HomepageRoute.AddWatchlistRoute,
            arguments = listOf(
                navArgument("source") { type = NavType.StringType }
            )
        ) {
            // Create-list sheet, which reports its outcome as an AddWatchListStatus to the entry
            // beneath it.
            backstackEntry ->
            val parentEntry = remember { navController.getBackStackEntry(sectionRoute) }
            val addWatchListViewModel = hiltViewModel<AddWatchListViewModel>(parentEntry)
            val manageWatchListViewModel = hiltViewModel<ManageWatchListViewModel>(parentEntry)
            // Resolved here because stringResource can only be called during composition, while
            // the text is used later inside the click lambda.
            val successMessage = stringResource(id = WatchListStrings.addWatchListSuccessMessage)
            val source = backstackEntry.arguments?.getString("source")
            // Keyed on Unit so the shown event fires once when the sheet enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                manageWatchListViewModel.logEvent(
                    "WATCHLIST_ADD_WATCHLIST_POPUP_SHOWN"
                ) {
                    // A missing source is logged as an empty string.
                    put("source", source ?: String.empty())
                }
            }
            // The add view model outlives this sheet because it is section-scoped, so the typed
            // name is cleared when the sheet leaves composition; without this, reopening the sheet
            // would show the last input.
            DisposableEffect(LocalLifecycleOwner.current) {
                onDispose {
                    addWatchListViewModel.resetNameInput()
                }
            }

            AddWatchListScreen(
                watchListViewModel = addWatchListViewModel,
                onAddClick = {
                        state, watchlistName ->
                    manageWatchListViewModel.logEvent(
                        "WATCHLIST_ADD_WATCHLIST_POPUP_ADD_CLICKED",
                    ) {
                        put("source", source ?: String.empty())
                        put("watchListName", watchlistName)
                    }
                    if (state is FetchResult.Error) {
                        // Error: emit an error UI state on the shared manage view model and hand
                        // the opener a failed AddWatchListStatus carrying the same message.
                        manageWatchListViewModel.emitUiState(OrderListUiState.ErrorState(state.message))
                        navController.previousBackStackEntry?.putSavedValue(
                            AddWatchListStatus(isSuccess = false, message = state.message),
                            "AddWatchListStatus",
                        )
                    } else if (state is FetchResult.Success) {
                        // Success: the status also carries the new list's id from marketWatchDto,
                        // so the opener learns which list was created.
                        manageWatchListViewModel.emitUiState(OrderListUiState.SuccessState(successMessage))
                        navController.previousBackStackEntry?.putSavedValue(
                            AddWatchListStatus(
                                isSuccess = true,
                                message = successMessage,
                                watchListId = state.marketWatchDto.id
                            ),
                            "AddWatchListStatus",
                        )
                    }
                    navController.popBackStack()
                }
            )

            // Back goes up instead of running the add flow, so nothing is stored for the opener.
            BackHandler {
                navController.navigateUp()
            }
        }

        // Delete confirmation dialog: back press and outside taps are disabled, so only its two
        // buttons close it, and both pop the dialog.
        addDialog(
            navigationRoute = Route.HomepageRoute.WatchlistConfirmationRoute,
            arguments = listOf(
                navArgument("watchListId") { type = NavType.StringType },
                navArgument("watchListName") { type = NavType.StringType },
                navArgument("position") { type = NavType.IntType },
                navArgument("count") { type = NavType.IntType }
            ),
            dialogProperties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            val parentEntry = remember {
                navController.getBackStackEntry(sectionRoute)
            }

            val manageWatchListViewModel = hiltViewModel<ManageWatchListViewModel>(parentEntry)

            // watchListId stays nullable so the delete action can be skipped; the name falls back
            // to an empty string and the numbers to zero.
            val watchListId = it.arguments?.getString("watchListId")
            val watchListName = it.arguments?.getString("watchListName") ?: String.empty()
            val position = it.arguments?.getInt("position") ?: 0
            val count = it.arguments?.getInt("count") ?: 0
            // scripCount is read as a string from the arguments and defaults to 0 when absent; it
            // picks the message below, while count is only logged.
            val scripCount = it.arguments?.getString("scripCount")?.toInt() ?: 0

            LaunchedEffect(Unit) {
                manageWatchListViewModel.logEvent(
                    "WATCHLIST_DELETE_POPUP_SHOWN"
                ) {
                    put("watchListPosition", position)
                    put("watchlistScripCount", count)
                }
            }

            val title = stringResource(
                id = WatchListStrings.deleteWatchListTitle,
                watchListName
            )
            // Message choice by scripCount: 0 uses the empty-list text, 1 the single-scrip text,
            // and any other value, e.g. 4, the plural text formatted with 4 and the list name.
            val message = when (scripCount) {
                0 -> stringResource(
                    id = WatchListStrings.deleteWatchListMessageEmpty,
                    watchListName
                )

                1 -> stringResource(
                    id = WatchListStrings.deleteScripMessageSingle,
                    watchListName
                )

                else -> stringResource(
                    id = WatchListStrings.deleteScripsMessagePlural,
                    scripCount,
                    watchListName
                )
            }

            // Positional arguments: the cancel label, then the delete label upper-cased with
            // Locale.ROOT so casing does not depend on the device locale; the first lambda logs
            // the delete click and the second the cancel click.
            dialogContent(
                Modifier.wrapContentWidth(),
                title,
                message,
                null,
                stringResource(id = WatchListStrings.cancelText),
                stringResource(id = WatchListStrings.deleteText).uppercase(Locale.ROOT),
                null,
                DialogType.SECONDARY,
                DialogOrientation.HORIZONTAL,
                {
                    manageWatchListViewModel.logEvent(
                        "WATCHLIST_DELETE_POPUP_DELETE_CLICKED",
                    ) {
                        put("watchListPosition", position)
                        put("watchListName", watchListName)
                        // The list count is read from the shared state flow at click time, so it
                        // reflects the lists as they stand when the button is pressed.
                        put("watchListCount", manageWatchListViewModel.watchListStateFlow.value.originalList.size)
                    }
                    // The view-model call needs a list id; without one the dialog still closes.
                    if (watchListId != null) {
                        manageWatchListViewModel.addToWatchList(watchListId, watchListName)
                    }

                    navController.popBackStack()
                },
                {
                    manageWatchListViewModel.logEvent(
                        "WATCHLIST_DELETE_POPUP_CANCEL_CLICKED"
                    ) {
                        put("watchListPosition", position)
                        put("watchListName", watchListName)
                        put("watchListCount", manageWatchListViewModel.watchListStateFlow.value.originalList.size)
                    }
                    navController.popBackStack()
                },
                null
            )
        }

        // Information dialog that closes on back press or an outside tap as well as on its single
        // button.
        addDialog(
            navigationRoute = Route.DialogRoute.InformationDialogRoute,
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("subTitle") { type = NavType.StringType },
            ),
            dialogProperties = DialogProperties(
                dismissOnBackPress = true, dismissOnClickOutside = true
            )
        ) {
            val title = it.arguments?.getString("title") ?: String.empty()
            val subTitle = it.arguments?.getString("subTitle") ?: String.empty()
            // When the bundle holds no cta entry, the button label is an empty string.
            val cta = it.arguments?.getString("cta") ?: String.empty()
            dialogContent(
                Modifier,
                title,
                subTitle,
                null,
                cta,
                null,
                null,
                DialogType.PRIMARY,
                DialogOrientation.HORIZONTAL,
                {
                    // The only action pops the dialog.
                    navController.popBackStack()
                },
                null,
                null
            )
        }

        addComposable(
            navigationRoute = Route.HomepageRoute.EditWatchlistRoute,
            arguments = listOf(
                navArgument("watchListId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType },
                navArgument("position") { type = NavType.IntType }
            )
        ) {
            // Scoped to this entry's own ViewModelStoreOwner rather than the section, so edit
            // state is created for each visit and cleared once the entry leaves the back stack;
            // checkNotNull throws with the given message if no owner is provided.
            val model: EditWatchListViewModel = hiltViewModel(
                checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )

            val editWatchListFlow = model.watchListFlow.collectAsStateWithLifecycle()

            val searchQueryFlow = model.searchQueryFlow.collectAsStateWithLifecycle()

            // A true value enables Save and makes leaving go through the discard popup first.
            val saveEnabled = model.progressStateFlow.collectAsStateWithLifecycle()


            // Back with saving enabled shows the discard popup instead of leaving; otherwise the
            // entry pops.
            BackHandler {
                if (saveEnabled.value) {
                    model.showDiscardPopup()
                } else {
                    navController.popBackStack()
                }
            }

            val discardEnabled = model.discardPopupVisibleFlow.collectAsStateWithLifecycle()

            // The popup is part of this composition and shows whenever the flow is true;
            // dismissing it only hides it and keeps the user on the edit screen.
            if (discardEnabled.value) {
                twoActionDialog(
                    onDismissRequest = {
                        model.hideDiscardPopup()
                    },
                    title = stringResource(id = WatchListStrings.discardTitle),
                    body = stringResource(id = WatchListStrings.discardMessage),
                    primaryText = stringResource(id = WatchListStrings.saveText).uppercase(Locale.ROOT),
                    primaryActionClick = {
                        model.logEvent(
                            "WATCHLIST_EDIT_DISCARD_CHANGES_POPUP_SAVE_CLICKED"
                        ) {
                            // Before and after values for the log: the name from the loaded list
                            // against the current text field, and the scrip count from
                            // originalList against watchLists.
                            put("watchListNameBefore", model.watchListFlow.value.name)
                            put("watchListNameAfter", model.searchQueryFlow.value)
                            put("watchListScripCountBefore", model.watchListFlow.value.originalList.size)
                            put("watchListScripCountAfter", model.watchListFlow.value.watchLists.size)
                        }
                        model.saveWatchList()
                        model.hideDiscardPopup()
                    },
                    secondaryText = stringResource(id = WatchListStrings.discardText)
                        .uppercase(Locale.ROOT),
                    secondaryActionClick = {
                        model.logEvent(
                            "WATCHLIST_EDIT_DISCARD_CHANGES_POPUP_DISCARD_CLICKED"
                        )
                        model.hideDiscardPopup()
                        navController.popBackStack()
                    }
                )
            }

            // Reading the collected values here makes the screen recompose whenever any of the
            // three flows emits.
            val editWatchListState = editWatchListFlow.value
            val searchQueryState = searchQueryFlow.value
            val saveState = saveEnabled.value
            // The close button follows the same rule as back. onCloseScreen goes up first and then
            // stores true under EditWatchListStatus on the entry that became current, which is the
            // screen the user returned to; swapping the two calls would write the flag on the edit
            // entry being removed.
            EditWatchListScreen(onCloseClick = {
                model.logEvent(
                    "WATCHLIST_EDIT_CLOSE_CLICKED"
                )
                if(saveEnabled.value) {
                    // Asks before leaving when there is something to save.
                    model.showDiscardPopup()
                } else {
                    navController.popBackStack()
                }
            }, onCloseScreen = {
                navController.navigateUp()
                navController.currentBackStackEntry?.putSavedValue(true, "EditWatchListStatus")
            }, editWatchListViewModel = model, onNameChange = {
                model.onSearchQueryChanged(it)
            },
                marketWatchInfo = editWatchListState,
                name = searchQueryState,
                isSaveEnabled = saveState
            )
        }
    }
}
