/*
 * Shows a screen of mixed cards in a three-column grid with a title bar, pull-to-refresh, a
 * loading view and an error view. TalteRioSection gets its view model from talteRioViewModel,
 * collects the view model's uiState and loading flows, and picks what to draw from the state. For
 * data it passes the card list to TalteRioColumn, which turns each card type into grid items,
 * mostly spanning the whole row. Each card click logs an event with the cached flag through the
 * view model before the URL callback from the section runs.
 */
package wealth.basket.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavHostController
import ape.titlebar.ApeTitleBarL2
import app.dashboard.RouteState
import app.state.UiState as TalteRioUiState
import app.tabs3.Tab.TalteRioTab
import app.theme.ApeTheme
import app.wealth.TalteRioViewModel
import app.webview5.WebViewProvider
import basket.cards.BasketCard
import cards.ActionCTAView
import cards.DisclaimerView
import cards.GridCard
import cards.HeaderView
import cards.IntroCard
import cards.PortfolioCard
import cards.TalteRioCarousel
import com.valdano.veldevia.R
import com.valdano.veldevia.common.util.scrollToTop
import concurrency.getService
import kotlinx.collections.immutable.ImmutableList
import toolbar.ToolbarType
import ui.loadstate.ErrorContent

/**
 * The grid state is created here and shared with scrollToTop and TalteRioColumn, so the scroll
 * helper and the toolbar effect act on the same grid the data state draws.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TalteRioSection(
    navSource: String,
    navHostController: NavHostController,
    scrollState: RouteState,
    setToolBarData: (ToolbarType) -> Unit,
    showCallBackURLPush: (String) -> Unit
) {
    val gridState = rememberLazyGridState()
    // Wrapping the offset in derived state turns it into a value that changes as the list scrolls,
    // which lets it serve as a key for the toolbar effect below.
    val firstItemOffset by remember { derivedStateOf { gridState.firstVisibleItemScrollOffset } }
    val basketViewModel = talteRioViewModel(navSource)
    val uiState by basketViewModel.uiState.collectAsStateWithLifecycle()
    // Until the loading flow emits, refreshing counts as false, so the pull indicator starts
    // hidden.
    val isRefreshing by basketViewModel.loading.collectAsStateWithLifecycle(false)
    // A pull gesture only calls startLoading; the indicator stops spinning when the loading flow
    // goes back to false.
    val state = rememberPullRefreshState(isRefreshing, {
        basketViewModel.startLoading()
    })

    // Runs once when the section enters composition. A reload starts here only if data is already
    // showing; Idle and Error are not reloaded by this effect.
    LaunchedEffect(Unit) {
        if (uiState is TalteRioUiState.Data2) {
            basketViewModel.startLoading()
        }
    }
    // Restarts on each offset or state change, but feeds the toolbar only while data is shown and
    // the first item is at the top. For example, at index 0 with offset 40, the toolbar gets
    // ToolbarType(40). After the first item scrolls out of view, the last value sent stays in
    // place.
    LaunchedEffect(key1 = firstItemOffset, key2 = uiState) {
        if (uiState is TalteRioUiState.Data2 && gridState.firstVisibleItemIndex == 0) setToolBarData(
            ToolbarType(firstItemOffset)
        )
    }

    scrollToTop(scrollState, tab = TalteRioTab.label, gridState = gridState)

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            ApeTitleBarL2(
                title = stringResource(id = R.string.wealth_basket_title),
                onBackClick = { navHostController.popBackStack() },
                actions = {}
            )
        },
        content = { _ ->
            when (val uiStateValue = uiState) {
                is TalteRioUiState.Idle -> {
                    TalteRioLoading()
                }

                is TalteRioUiState.Error -> {
                    // Retry uses the same startLoading call as the pull gesture.
                    ErrorContent(onRetry = { basketViewModel.startLoading() })
                }

                is TalteRioUiState.Data2 -> {
                    TalteRioColumn(
                        viewModel = basketViewModel,
                        gridState = gridState,
                        pullRefreshState = state,
                        refreshing = isRefreshing,
                        data = uiStateValue.data,
                        isCached = uiStateValue.isCached,
                        openTalteRioUrl = showCallBackURLPush
                    )
                }

                else -> {}
            }
        }
    )
}

/**
 * Draws the pull-to-refresh grid for a list that is already loaded. Every click handler logs the
 * event with isCached first and then forwards the URL to openTalteRioUrl.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TalteRioColumn(
    viewModel: TalteRioViewModel,
    gridState: LazyGridState,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    data: ImmutableList<Any?>,
    isCached: Boolean,
    openTalteRioUrl: (String) -> Unit
) {
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState)
    ) {
        // With three fixed columns, full-row items fill a whole row, while grid-card entries take
        // one column each.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = ApeTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
            content = {
                for (item in data) {
                    when (item) {
                        is BasketCard.IntroCard -> {
                            item(span = fullRowSpan) {
                                IntroCard(data = item, openTalteRioUrl = {
                                    viewModel.logHPCtaClicked("WB_HP_CTA_CLICKED", isCached)
                                    openTalteRioUrl(it)
                                })
                            }
                        }

                        is BasketCard.PortfolioCard -> {
                            item(span = fullRowSpan) {
                                PortfolioCard(data = item, openTalteRioUrl = {
                                    viewModel.logHPCtaClicked("WB_HP_CTA_CLICKED", isCached)
                                    openTalteRioUrl(it)
                                })
                            }
                        }

                        is BasketCard.Empty -> {
                            // An empty card still takes up a full row with no content, so the
                            // grid's vertical spacing is still placed around it.
                            item(span = fullRowSpan) {}
                        }

                        is BasketCard.CarouselCard -> {
                            item(span = fullRowSpan) {
                                // The carousel reports a url, title and position. The title is
                                // logged as basketId, and only the url is forwarded.
                                TalteRioCarousel(data = item, openTalteRioUrl = {
                                    url: String,
                                    title: String,
                                    position: Int ->
                                    viewModel.logHPCtaClicked("WB_HP_BASKET_CLICKED", isCached) {
                                        put("basketId", title)
                                        put("position", position)
                                    }
                                    openTalteRioUrl(url)
                                })
                            }
                        }

                        is BasketCard.DisclaimerView -> {
                            item(span = fullRowSpan) {
                                DisclaimerView(item)
                            }
                        }

                        is BasketCard.Header -> {
                            item(span = fullRowSpan) {
                                HeaderView(item.title)
                            }
                        }

                        is BasketCard.GridCard -> {
                            val grid = item.grid
                            // Each entry uses the default one-column span. The index counts within
                            // this card's own list, not the whole grid, so five entries fill one
                            // row of three and a second row of two. A full-row item that follows
                            // starts a new row.
                            itemsIndexed(grid) { index, gridCard ->
                                GridCard(gridCard, openTalteRioUrl = {
                                    viewModel.logHPCtaClicked("WB_HP_CATEGORY_CLICKED", isCached) {
                                        put("categoryId", gridCard.title)
                                        put("position", index)
                                    }
                                    openTalteRioUrl(it)
                                })
                            }

                        }

                        is BasketCard.ActionCta -> item(span = fullRowSpan) {
                            // This branch declares its item inline, but the span and click flow
                            // match the other full-row cards.
                            ActionCTAView(data = item, openTalteRioUrl = {
                                viewModel.logHPCtaClicked("WB_HP_EXPLORE_ALL_CLICKED", isCached)
                                openTalteRioUrl(it)
                            })
                        }
                    }
                }
            }
        )

        // Placed after the grid inside the Box, so it draws on top of the grid at the top center.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

    }
}

// Makes a grid item take all three columns.
private val fullRowSpan: (LazyGridItemSpanScope) -> GridItemSpan = { GridItemSpan(3) }

/**
 * Returns the view model stored in the current ViewModelStoreOwner under the key source. The
 * factory and extras are only used when no instance exists yet under that key.
 */
@Composable
fun talteRioViewModel(source: String): TalteRioViewModel {
    // The cast throws if the composition's context is not an Activity.
    val ctx = LocalContext.current as Activity
    val provider = ctx.getService(WebViewProvider::class)
    // A new factory is built on every call. After the first creation the stored instance is
    // returned, so later webview config or source values given to this factory are not applied.
    val factory = TalteRioViewModel.provideFactory(provider.getWebViewConfig(), source)
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners that supply default creation extras pass them on, and other owners get an empty set.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // Because source is the key, each different navSource gets its own instance in the same owner,
    // and a repeated source reuses the existing one.
    return viewModel(TalteRioViewModel::class.java, owner, source, factory, extras)
}
