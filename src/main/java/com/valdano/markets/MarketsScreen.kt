package com.valdano.markets

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dashboard.RouteState
import app.layout2.ScripItemInfo
import app.banners.BannerCarouselWidget
import app.market.dto.ElementType
import banner.types.BannerSlot
import app.markets.ui.MarketSection
import app.markets.ui.NewsItemInfo
import app.markets.widgets.BarInfo
import app.markets.widgets.DisclaimerWidget
import app.markets.widgets.ETFWidget
import app.markets.widgets.FIIDIIWidget
import app.markets.widgets.IndicesWidget
import app.markets.widgets.IxsaVoWidget
import app.markets.widgets.MarketMovementWidget
import app.markets.widgets.NewsWidget
import app.markets.widgets.SectoralPerformanceWidget
import app.markets.widgets.ViewAllButton
import app.screener.model.ScreenerMeta
import app.tabs3.Tab
import app.trade2.KeyedTitle
import ape.text.ApeText
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.valdano.veldevia.common.util.scrollToTop
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import toolbar.ToolbarType
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.RemoteConfig

/**
 * The market tab: the sections MarketsViewModel loaded, in their configured order, under a
 * pull-to-refresh. A failed load with nothing to show offers a retry.
 */
@Composable
fun MarketsScreen(
    swipeRefreshState: SwipeRefreshState,
    onInfoClick: (InfoBottomSheetData) -> Unit,
    listState: LazyListState,
    lastUpdatedTime: Long,
    onRefresh: () -> Unit,
    selectedScreener: ScreenerMeta,
    widgets: ImmutableList<MarketSection>,
    onScripClick: (ScripItemInfo, ElementType) -> Unit,
    onViewAllClick: (ElementType) -> Unit,
    onNewsClick: (Context, String) -> Unit,
    onLoadMore: () -> Unit,
    onScreenerSelected: (ScreenerMeta) -> Unit,
    screenState: MarketAnimationState,
    onSectorClick: (ScripItemInfo) -> Unit,
    getInfoForTitle: (String) -> KeyedTitle?,
    getMarketInfo: () -> RemoteConfig?,
    getSectionData: (MarketSection) -> RemoteConfig?,
    onCtaClicked: (String, Any) -> Unit,
    onRetry: () -> Unit,
    setToolbarType: (ToolbarType) -> Unit,
    errorState: ErrorResponse?,
    dashboardScrollState: RouteState,
) {
    scrollToTop(dashboardScrollState, Tab.MarketTab.tag, listState)
    // The toolbar follows the first item's offset, then stays fixed once it scrolls away.
    val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    LaunchedEffect(scrollOffset.value) {
        setToolbarType(ToolbarType(if (listState.firstVisibleItemIndex == 0) scrollOffset.value else 100, true))
    }
    // Asks for the next page once the last item shows.
    val atEnd = remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            last != null && last == listState.layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(atEnd.value) { if (atEnd.value) onLoadMore() }

    if (errorState != null && widgets.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ApeText(text = errorState.message)
            ViewAllButton(text = stringResource(R.string.retry), onClick = onRetry)
        }
        return
    }
    val onSectionInfo: (MarketSection) -> (InfoBottomSheetData) -> Unit = { section ->
        { data ->
            onCtaClicked(section.type.value, data)
            onInfoClick(data)
        }
    }
    SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            item(content = MarketsSingletons.SectionSpacer)
            widgets.forEach { section ->
                val title = getInfoForTitle(section.type.value)
                val modifier = Modifier.fillMaxWidth()
                when (section) {
                    is MarketSection.Indices -> item(key = section.type.value) {
                        IndicesWidget(
                            modifier = modifier,
                            indiceList = section.indicesList.filterIsInstance<ScripItemInfo>().toImmutableList(),
                            title = title,
                            volume = lastUpdatedTime,
                            onItemClick = { onScripClick(it, section.type) },
                            onViewAllClick = { onViewAllClick(section.type) }
                        )
                    }
                    is MarketSection.Etf -> item(key = section.type.value) {
                        ETFWidget(
                            modifier = modifier,
                            scripList = section.etfList.filterIsInstance<ScripItemInfo>().toImmutableList(),
                            title = title,
                            onScripItemClick = { onScripClick(it, section.type) },
                            onViewAllClick = { onViewAllClick(section.type) }
                        )
                    }
                    is MarketSection.IxsaVo -> item(key = section.type.value) {
                        IxsaVoWidget(
                            modifier = modifier,
                            barInfList = section.barInfoList.filterIsInstance<BarInfo>().toImmutableList(),
                            groupName = section.groupName,
                            state = screenState,
                            sectionTitle = title,
                            info = getSectionData(section),
                            onClickInfo = onSectionInfo(section)
                        )
                    }
                    is MarketSection.FIIDII -> item(key = section.type.value) {
                        FIIDIIWidget(
                            modifier = modifier,
                            fiiBuySellValue = section.fii,
                            advDecratio = section.dii,
                            state = screenState,
                            date = section.timestamp,
                            keyedTitle = title,
                            bottomSheet = getSectionData(section),
                            onClickInfo = onSectionInfo(section)
                        )
                    }
                    is MarketSection.StockMovement -> item(key = section.type.value) {
                        MarketMovementWidget(
                            screenerList = section.screenerList.filterIsInstance<ScreenerMeta>().toImmutableList(),
                            selectedScreener = selectedScreener,
                            isLoading = section.isLoading.value,
                            scripInfoList = section.scripInfoList.value.filterIsInstance<ScripItemInfo>().toImmutableList(),
                            keyedTitle = title,
                            onScreenerSelect = onScreenerSelected,
                            isError = section.isError.value,
                            onRetyClick = { onScreenerSelected(selectedScreener) },
                            onViewAllClick = { onViewAllClick(section.type) },
                            onItemClick = { onScripClick(it, section.type) },
                            modifier = modifier,
                            subtitle = section.groupName,
                        )
                    }
                    is MarketSection.SectoralPerformance -> item(key = section.type.value) {
                        SectoralPerformanceWidget(
                            modifier = modifier,
                            updatedText = section.updatedText,
                            scriptList = section.scripList.filterIsInstance<ScripItemInfo>().toImmutableList(),
                            keyedTitle = title,
                            onItemClick = onSectorClick,
                            onViewAllClick = { onViewAllClick(section.type) }
                        )
                    }
                    is MarketSection.Banners -> item(key = section.type.value) {
                        BannerCarouselWidget(modifier = modifier, bannerUseCase = BannerSlot.MARKET_CAROUSEL, spacing = 1.822f)
                    }
                    is MarketSection.News -> item(key = section.type.value) {
                        NewsWidget(
                            modifier = modifier,
                            newsItems = section.newsList.filterIsInstance<NewsItemInfo>(),
                            header = title,
                            onNewsClick = onNewsClick,
                            onViewAllNews = { onViewAllClick(section.type) }
                        )
                    }
                }
                item(content = MarketsSingletons.SectionAndItemSpacer)
            }
            item {
                DisclaimerWidget(info = getMarketInfo(), onClickInfo = onInfoClick)
            }
        }
    }
}
