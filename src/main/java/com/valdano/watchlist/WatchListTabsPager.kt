/*
 * Hosts the watchlist tab pager and relays results from the add and edit watchlist screens, which
 * arrive through the saved state handle of the current back stack entry. Each result is acted on
 * after a 300 ms delay, shown as a success state, then removed from the handle so it is handled
 * once. The public composable builds every navigation and logging callback for the pager and
 * passes them, wrapped in composable lambdas, to a private overload. That overload chooses between
 * loading, error and pager content.
 */
package com.valdano.watchlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.NavigationSource
import app.dashboard.RouteState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import app.navigation.route.Route
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.formatArgs
import app.watchlist.comp.WatchListTabPagerComposable as WatchListTabPager
import app.watchlist.comp.WatchListErrorContent as watchListErrorContent
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListScripItem
import app.watchlist3.WatchListTabsUiState
import app.model3.AddWatchListStatus

@Composable
fun WatchListTabWithPagerHost(
    modifier: Modifier,
    navHostController: NavHostController,
    watchListUiState: WatchListTabsUiState,
    updateWatchListSelection: (String) -> Unit,
    updateUiState: (OrderListUiState) -> Unit,
    canEdit: Boolean,
    onRefresh: () -> Unit,
    logWatchListClicked: (watchlistId: String, offset: Int, watchlistName: String?) -> Unit,
    logManageWatchListClicked: (Int) -> Unit,
    addWatchListError: ChimeraErrorCodeVM?,
    editWatchListError: ChimeraErrorCodeVM?,
    searchQuery: String?,
    dashboardScrollState: RouteState,
) {
    // The whole expression is null when there is no current back stack entry, and the flow starts
    // at null until another screen writes the key.
    val addWatchListStatusFlow: StateFlow<AddWatchListStatus?>? =
        navHostController.currentBackStackEntry
            ?.savedStateHandle?.getStateFlow<AddWatchListStatus?>("AddWatchListStatus", null)
    val addWatchListStatus =
        addWatchListStatusFlow?.collectAsStateWithLifecycle()?.value
    // Keyed on the watchlist id, so the effect restarts only when a different id arrives; if the
    // id changes during the delay, the running effect is cancelled and started again.
    LaunchedEffect(key1 = addWatchListStatus?.watchListId) {
        delay(300)
        addWatchListStatus?.watchListId?.let {
            updateWatchListSelection(it)
            // Inside the let, addWatchListStatus is already known to be non-null, so its fields
            // are read directly.
            if (addWatchListStatus.showMessage) {
                updateUiState(OrderListUiState.SuccessState(addWatchListStatus.message))
            }
            // Removing the key consumes the result, so a later recomposition does not select the
            // watchlist or show the message again.
            navHostController.currentBackStackEntry?.savedStateHandle?.remove<AddWatchListStatus>(
                "AddWatchListStatus"
            )
        }
    }

    val editWatchListStatus = navHostController.currentBackStackEntry
        ?.savedStateHandle?.getStateFlow<Boolean?>("EditWatchListStatus", null)
        ?.collectAsStateWithLifecycle()?.value

    val watchListTitle = stringResource(R.string.watchlist_title)
    // Only a true value acts; null and false fall through without touching the state or the
    // handle.
    LaunchedEffect(key1 = editWatchListStatus) {
        delay(300)
        if (editWatchListStatus == true) {
            updateUiState(OrderListUiState.SuccessState(watchListTitle))
            navHostController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>(
                "EditWatchListStatus"
            )
        }
    }

    // Caps the number of watchlists at ten: with 9 entries adding is allowed, and with 10 it is
    // not. The same flag also sets the pager's isVisible.
    val canAddWatchList = watchListUiState.data.size < 10
    val addWatchListTitle = stringResource(R.string.add_watchlist_title)
    // The 10 passed as the format argument matches the limit checked above and the "10" used with
    // formatArgs in the add-click handler.
    val addWatchListSubtitle = stringResource(R.string.add_watchlist_subtitle, 10)
    val editWatchListTitle = stringResource(R.string.edit_watchlist_title)

    // The 50 here pairs with the "50" applied to the error subtitle in editWatchListAction.
    val editWatchListSubtitle = stringResource(R.string.edit_watchlist_subtitle, 50)
    val watchListCta = stringResource(R.string.watchlist_cta)

    // Retrying from the error content only calls onRefresh; whatever new state it produces reaches
    // this composable as watchListUiState.
    val errorContent = @Composable {
        watchListErrorContent(error = watchListUiState.error) {
            onRefresh()
        }
    }
    val pagerContent = @Composable {
        // Passed to the pager as onManageClick: it logs the offset first, then opens the watchlist
        // section screen.
        val onTabSelected: (Int) -> Unit =
            { offset ->
                logManageWatchListClicked(offset)
                navHostController.navigate(Route.HomepageRoute.WatchlistSectionRoute.path)
            }
        val addWatchListClick = {
            if (canAddWatchList) {
                navHostController.navigate(
                    Route.HomepageRoute.AddWatchlistRoute.withSource(
                        source = "watchListTab"
                    )
                )
            } else {
                // Each of the title, subtitle and CTA falls back on its own to the local string
                // when the error model, or that one field, is null.
                val title = addWatchListError?.title ?: addWatchListTitle
                val subTitle = addWatchListError?.subTitle?.formatArgs("10") ?: addWatchListSubtitle
                val cta = addWatchListError?.primaryCta ?: watchListCta
                navHostController.navigate(
                    Route.DialogRoute.InformationDialogRoute.withContent(
                        title = title,
                        subTitle = subTitle,
                        cta = cta
                    )
                )
            }
        }
        val itemClick: (MarketWatch) -> Unit = {
            navHostController.navigate(Route.HomepageRoute.WatchlistSortRoute.withWatchlist(it.id))
        }
        // The route takes the position as text, so an index of 2 is sent as "2".
        val itemIndexClick: (MarketWatch, index: Int) -> Unit = { watchlist, index ->
            navHostController.navigate(
                Route.HomepageRoute.EditWatchlistRoute.withWatchlist(
                    id = watchlist.id,
                    source = "watchListTab",
                    position = index.toString()
                )
            )
        }

        val scripMarketWatchClick = { scripItem: WatchListScripItem, marketWatch: MarketWatch ->
            navHostController.navigate(
                Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withWatchlist(
                    scripItem.scripId,
                    marketWatch.id, marketWatch.name,
                    NavigationSource.WATCHLIST.label
                )
            )
        }
        // Passes "WATCHLIST" as the source, unlike the "watchListTab" source used for the add and
        // edit routes.
        val watchListPositionClick = { watchList: MarketWatch, position: Int ->
            navHostController.navigate(
                Route.HomepageRoute.WatchlistSearchRoute.withPosition(
                    id = watchList.id,
                    name = watchList.name,
                    source = "WATCHLIST",
                    position = position
                )
            )
        }

        // Handed to the pager as maxScripDialog; it always opens the information dialog and never
        // checks the scrip count itself.
        val editWatchListAction = {
            val title = editWatchListError?.title ?: editWatchListTitle
            val subTitle = editWatchListError?.subTitle?.formatArgs("50") ?: editWatchListSubtitle
            val cta = editWatchListError?.primaryCta ?: watchListCta
            navHostController.navigate(
                Route.DialogRoute.InformationDialogRoute.withContent(
                    title = title,
                    subTitle = subTitle,
                    cta = cta
                )
            )
        }
        // Passes the pager's tab-click arguments to logWatchListClicked in the order current,
        // position, watchlistId.
        val selectionChanged =
            { position: Int, current: String, watchlistId: String? ->
                logWatchListClicked(current, position, watchlistId)
            }
        WatchListTabPager(
            showEdit = canEdit,
            isVisible = canAddWatchList,
            onManageClick = onTabSelected,
            onAddWatchListClick = addWatchListClick,
            onSortClick = itemClick,
            onEditWatchListClick = itemIndexClick,
            scripItemClick = scripMarketWatchClick,
            onSearchClick = watchListPositionClick,
            maxScripDialog = editWatchListAction,
            onTabClick = selectionChanged,
            marketWatchListUiState = watchListUiState,
            dashboardScrollState = dashboardScrollState,
            selectedWatchListName = searchQuery,
            updateWatchListSelection = {
                updateWatchListSelection(it)
            }
        )
    }

    // Resolves to the private overload through its named parameters; the UI state's loading flag
    // and error string decide which lambda runs.
    WatchListTabWithPagerHost(
        modifier = modifier,
        isLoading = watchListUiState.loading,
        error = watchListUiState.error,
        loadingContent = WatchListTabsLambdas.tabsLambda,
        errorContent = errorContent,
        pagerContent = pagerContent
    )
}

/**
 * Loading takes precedence over an error, and an error counts only when its string is non-empty;
 * otherwise the pager is shown.
 */
@Composable
private fun WatchListTabWithPagerHost(
    modifier: Modifier,
    isLoading: Boolean,
    error: String,
    loadingContent: @Composable () -> Unit,
    errorContent: @Composable () -> Unit,
    pagerContent: @Composable () -> Unit
) {
    // The spacer is drawn in every branch and is the only element that receives the caller's
    // modifier, widened to full width.
    Spacer(modifier.then(Modifier.fillMaxWidth()))
    if (isLoading) {
        loadingContent()
    } else if (error.isNotEmpty()) {
        errorContent()
    } else {
        pagerContent()
    }
}
