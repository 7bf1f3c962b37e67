package com.valdano.watchlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.titlebar.ApeTitleBarL2
import app.killswitch.ui.SnackBarHostWithMessage
import app.killswitch.ui.model.OrderListUiState
import app.navigation.route.Route
import app.theme.ApeTheme
import app.watchlist3.MarketWatch
import com.valdano.watchlist.presentation.ManageWatchListViewModel
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import watchlist.components.ManageWatchListItem

/**
 * The user's watchlists in their order: long-press drag reorders them, edit opens the watchlist's
 * edit screen through [onOptionClick] (with its position), delete asks for confirmation first,
 * and the last watchlist can't be deleted.
 */
@Composable
internal fun ManageMarketWatchScreen(
    onBack: () -> Unit,
    onOptionClick: (MarketWatch, Int) -> Unit,
    navController: NavHostController,
    manageWatchListViewModel: ManageWatchListViewModel,
) {
    val state by manageWatchListViewModel.watchListStateFlow.collectAsStateWithLifecycle()
    val uiState by manageWatchListViewModel.errorFlow.collectAsStateWithLifecycle(OrderListUiState.Idle)
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to -> manageWatchListViewModel.moveItem(from.index, to.index) }
    )
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { ApeTitleBarL2(title = stringResource(WatchListStrings.manageTitle), onBackClick = onBack) },
        snackbarHost = { SnackBarHostWithMessage(hostState = it, uiState = uiState) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                modifier = Modifier.weight(1f)
                    .detectReorderAfterLongPress(reorderState)
                    .reorderable(reorderState),
                state = reorderState.listState,
            ) {
                itemsIndexed(state.data, key = { _, item -> item.id }) { index, item ->
                    ReorderableItem(reorderableState = reorderState, key = item.id) {
                        Column(Modifier.background(ApeTheme.colors.surface)) {
                            ManageWatchListItem(
                                marketWatch = item,
                                onEditClick = { onOptionClick(it, index) },
                                onDeleteClick = {
                                    scope.launch {
                                        val scripCount = manageWatchListViewModel.deleteWatchList(it.id)
                                        navController.navigate(
                                            Route.HomepageRoute.WatchlistConfirmationRoute.withWatchlist(
                                                it.id, it.name, index.toString(),
                                                state.data.size.toString(), scripCount.toString()
                                            )
                                        )
                                    }
                                },
                                showDelete = state.data.size > 1,
                            )
                        }
                    }
                }
            }
            ApeFullButtonPrimary(
                modifier = Modifier.padding(ApeTheme.spacing.horizontalPadding),
                text = stringResource(WatchListStrings.addWatchListTitle),
                enabled = true,
                onClick = {
                    navController.navigate(Route.HomepageRoute.AddWatchlistRoute.withSource("manageWatchList"))
                },
            )
        }
    }
}
