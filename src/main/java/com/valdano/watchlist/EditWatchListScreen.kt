/*
 * Builds a Compose screen for editing a watchlist: renaming it, deleting scrips and reordering
 * them by long-press drag. The public EditWatchListScreen collects the view model's flows into
 * state and passes plain values and callbacks down to a private overload. That overload lays out a
 * Scaffold whose LazyColumn puts a name-editing header ahead of the scrip rows. Drag moves are
 * shifted by one to skip that header before they reach the view model's onScripMoved. Saving logs
 * an event, hides the keyboard and calls saveWatchList, and the screen closes through
 * onCloseScreen once the error flow reports a success state.
 */
package com.valdano.watchlist

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.watchlist.presentation.EditWatchListViewModel
import watchlist.components.EditWatchListItem
import watchlist.components.EditWatchListTopAppBar
import watchlist.components.TextFieldWithError
import watchlist.components.ValueProvider
import app.ape.divider.ApeDivider
import app.watchlist3.EditWatchListInfo
import app.watchlist3.WatchListScripItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import app.killswitch.ui.SnackBarHostWithMessage
import app.killswitch.ui.model.OrderListUiState
import ape.text.ApeText
import app.theme.ApeTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EditWatchListScreen(
    onCloseClick: () -> Unit,
    onCloseScreen: () -> Unit,
    editWatchListViewModel: EditWatchListViewModel,
    onNameChange: (String) -> Unit,
    marketWatchInfo: EditWatchListInfo,
    name: String,
    isSaveEnabled: Boolean = false
) {

    val scaffoldState = rememberScaffoldState()
    // Starts as Idle until the flow emits; this value drives both the snackbar and the closing of
    // the screen further down.
    val uiState by editWatchListViewModel.errorFlow.collectAsStateWithLifecycle(OrderListUiState.Idle)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Passed down as searchQuery, where it ends up as the error shown under the name field.
    val watchListSearchName by editWatchListViewModel.filteredWatchListFlow.collectAsStateWithLifecycle()
    // The view model's uiState is read as a plain Boolean here. It dims the content, disables the
    // name field and is passed to the top bar as isSecondary.
    val isLoading by editWatchListViewModel.uiState.collectAsStateWithLifecycle()
    val onReorder: (Int, Int) -> Unit = editWatchListViewModel::onScripMoved
    EditWatchListScreen(
        name = name,
        info = marketWatchInfo,
        onNameChange = onNameChange,
        onSave = {
            editWatchListViewModel.logEvent("WATCHLIST_EDIT_SAVE_CLICKED") {
                // These values are read at click time, before saveWatchList runs. The old name
                // comes from watchListFlow, while the new name comes from searchQueryFlow.
                put("watchListNameBefore", editWatchListViewModel.watchListFlow.value.name)
                put("watchListNameAfter", editWatchListViewModel.searchQueryFlow.value)
                // The before count uses originalList and the after count uses watchLists, so
                // deleted scrips show up as a difference between the two.
                put("watchListScripCountBefore", editWatchListViewModel.watchListFlow.value.originalList.size)
                put("watchListScripCountAfter", editWatchListViewModel.watchListFlow.value.watchLists.size)
            }
            keyboardController?.hide()
            editWatchListViewModel.saveWatchList()
        },
        onDelete = {
            editWatchListViewModel.deleteScrip(it)
        },
        onCloseScreen = onCloseScreen,
        onCloseClick = onCloseClick,
        onReorder = onReorder,
        scaffoldState = scaffoldState,
        isSaveEnabled = isSaveEnabled,
        searchQuery = watchListSearchName,
        isLoading = isLoading,
        uiState = uiState
    )
}

/**
 * Takes only plain values and callbacks, with no view model, so all state arrives already
 * collected from the public overload.
 */
@Composable
private fun EditWatchListScreen(
    name: String,
    info: EditWatchListInfo,
    onNameChange: (String) -> Unit,
    onSave: () -> Unit,
    onDelete: (WatchListScripItem) -> Unit,
    onCloseScreen: () -> Unit,
    onCloseClick: () -> Unit,
    onReorder: (Int, Int) -> Unit,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    isSaveEnabled: Boolean = false,
    searchQuery: String,
    isLoading: Boolean,
    uiState: OrderListUiState
) {
    // Indexes in onMove are LazyColumn positions, and position 0 is the header item. For example,
    // dragging from 3 to 1 calls onReorder(2, 0). Any move whose source or target is 0 is dropped,
    // so the header never changes place.
    val reorderableState = rememberReorderableLazyListState(
        onMove = { from, to ->
            // Skip the header item
            if (from.index >= 1 && to.index >= 1)
                onReorder.invoke(from.index - 1, to.index - 1)
        }
    )

    // Top bar elevation once the list has scrolled past its first item
    val listHeight by remember {
        // Readers recompose only when the derived elevation changes. Scrolling from index 1 to 5
        // keeps the same elevation and triggers nothing, while crossing between 0 and 1 switches
        // it.
        derivedStateOf {
            if (reorderableState.listState.firstVisibleItemIndex > 0)
                AppBarDefaults.TopAppBarElevation
            else
                0.dp
        }
    }

    // The snackbar host is left out for SuccessState, because that state closes the screen instead
    // of showing a message.
    Scaffold(
        modifier = Modifier,
        scaffoldState = scaffoldState,
        topBar = {
            EditWatchListTopAppBar(
                onCloseClick = onCloseClick,
                onSaveClick = onSave,
                isPrimary = isSaveEnabled,
                isSecondary = isLoading,
                elevation = listHeight
            )
        },
        snackbarHost = {
            if (uiState !is OrderListUiState.SuccessState)
                SnackBarHostWithMessage(hostState = it, uiState = uiState)
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .then(if (isLoading) Modifier.graphicsLayer { alpha = 0.5f } else Modifier)
        ) {
            ApeDivider(color = ApeTheme.colors.divider)

            // The header lambda becomes the first LazyColumn item, so the label and the name field
            // scroll with the scrips. This is why onMove subtracts one from both indexes.
            EditWatchListInstruments(
                info = info,
                onDeleteScrip = onDelete,
                onReorder = onReorder,
                reorderState = reorderableState
            ) {
                ApeText(
                    text = stringResource(R.string.watchlist_name),
                    modifier = Modifier.padding(
                        horizontal = ApeTheme.spacing.medium,
                        vertical = ApeTheme.spacing.medium
                    ),
                    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.text)
                )

                // The error text comes from the filtered-name flow, and input is blocked while
                // loading.
                TextFieldWithError(
                    modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
                    watchListName = name,
                    onNameChange = onNameChange,
                    error = searchQuery,
                    widgetText = "edit_watchlist_text",
                    isEnabled = !isLoading
                )

                Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
            }
        }
    }

    // Keyed on uiState, so the effect restarts on each new state. It closes the screen when that
    // state is SuccessState.
    LaunchedEffect(key1 = uiState) {
        if (uiState is OrderListUiState.SuccessState)
            onCloseScreen.invoke()
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EditWatchListInstruments(
    info: EditWatchListInfo,
    onDeleteScrip: (WatchListScripItem) -> Unit,
    onReorder: (Int, Int) -> Unit,
    reorderState: ReorderableLazyListState,
    header: @Composable () -> Unit
) {
    // Rebuilt from info.watchLists on every recomposition, typed as ValueProvider so that
    // item.get() can supply the keys.
    val dragData = ArrayList<ValueProvider>()
    dragData.addAll(info.watchLists)
    val listState = reorderState.listState
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .then(Modifier.detectReorderAfterLongPress(reorderState).reorderable(reorderState)), state = listState) {
        item {
            header.invoke()
        }
        // item.get() is the key for both the lazy item and the ReorderableItem, so the values must
        // be unique across the list, as LazyColumn requires.
        itemsIndexed(dragData, key = { _, item -> item.get() }) { _, item ->
            ReorderableItem(
                reorderableState = reorderState,
                key = item.get(),
                modifier = Modifier.pointerInput(Unit) {}
            ) { isDragging ->
                val elevation = animateDpAsState(
                    if (isDragging)
                        ApeTheme.spacing.small
                    else
                        0.dp
                )
                // The surface background keeps the lifted row opaque over the rows beneath it.
                // animateItemPlacement slides the neighbouring rows into their new places over 250
                // ms.
                Column(
                    modifier = Modifier
                        .shadow(elevation.value)
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                        .animateItemPlacement(tween(250))
                ) {
                    // Only WatchListScripItem entries draw a row; any other ValueProvider leaves
                    // an empty Column. A click on the row goes to the delete callback.
                    if (item is WatchListScripItem) {
                        EditWatchListItem(
                            modifier = Modifier,
                            marketWatchItem = item,
                            onItemClick = onDeleteScrip
                        )
                    }
                }
            }
        }
    }
}
