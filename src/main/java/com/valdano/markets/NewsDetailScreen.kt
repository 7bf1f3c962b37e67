/*
 * Compose screens for market news. News lays out a paged list of news rows inside
 * LoadStateWrapper. NewsDetailScreen takes the paging flow from a Hilt-provided
 * MarketNewsViewModel and shows that list under a title bar with a back action. NewsWebViewScreen
 * opens one article URL in a WebView under the same title. onNewsClick is handed through unchanged
 * to each NewsItem.
 */
package com.valdano.markets

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import app.market.dto.NewsItem as NewsDto
import app.market.util.formatTimestamp
import app.markets.ui.NewsItemInfo
import app.markets.widgets.NewsItem
import app.theme.ApeTheme
import com.google.accompanist.web.rememberWebViewState
import com.google.accompanist.web.WebView
import ui.loadstate.LoadStateWrapper
import com.valdano.markets.viewmodel.MarketNewsViewModel
import ape.titlebar.ApeTitleBarL2

@Composable
fun News(
    lazyNewsItems: LazyPagingItems<NewsDto>,
    onNewsClick: (Context, String) -> Unit,
) {
    // Rows are keyed by position, and lazyNewsItems[index] can return null for an entry not loaded
    // yet. For that reason every field is read null-safely and passed on as possibly null.
    LoadStateWrapper(lazyPagingItems = lazyNewsItems, content = {
        items(lazyNewsItems.itemCount, key = { index -> index }) { index ->
            val item = lazyNewsItems[index]
            val title = item?.title
            val source = item?.source
            val timeStamp =
                formatTimestamp(item?.timestamp)
            val imageUrl = item?.imageUrl
            val newsUrl = item?.url
            NewsItem(
                newsItemInfo = NewsItemInfo(
                    title = title,
                    timestamp = timeStamp,
                    source = source,
                    url = newsUrl,
                    imageUrl = imageUrl
                ), onNewsClick = onNewsClick
            )
        }
    })
}

@Composable
fun NewsDetailScreen(
    onBackPressed: () -> Unit,
    onNewsClick: (Context, String) -> Unit,
) {
    val vm = hiltViewModel<MarketNewsViewModel>()
    val flowOfNews = vm.getNews()
    // collectAsLazyPagingItems collects the Paging flow within this composition and exposes the
    // loaded items and load states that News reads.
    val newsItems = flowOfNews.collectAsLazyPagingItems()
    val screenTitle = stringResource(id = R.string.news_title)
    Scaffold(topBar = {
        ApeTitleBarL2(
            title = screenTitle,
            onBackClick = onBackPressed
        )
    }) {
        News(newsItems, onNewsClick)
    }
}

@Composable
fun NewsWebViewScreen(onBackPressed: () -> Unit, url: String) {
    val screenTitle = stringResource(id = R.string.news_title)
    // Read here during composition and captured, because onCreated runs outside composition when
    // the WebView is built.
    val backgroundColor = ApeTheme.colors.backgroundColor()
    Scaffold(topBar = {
        ApeTitleBarL2(
            title = screenTitle,
            onBackClick = onBackPressed
        )
    }) { paddingValues ->
        val state = rememberWebViewState(url)
        WebView(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            onCreated = { webView ->
                webView.setBackgroundColor(backgroundColor.toArgb())
            }
        )
    }
}
