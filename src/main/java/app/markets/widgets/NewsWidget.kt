/*
 * Shows the market news section only when there are items, wrapping a title bar, one NewsItem per
 * entry and a view-all footer in MarketSectionWidget.
 */
package app.markets.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import android.content.Context
import com.valdano.markets.R
import app.markets.ui.NewsItemInfo
import app.trade2.KeyedTitle

@Composable
fun NewsWidget(
    modifier: Modifier,
    newsItems: List<NewsItemInfo>,
    header: KeyedTitle?,
    onNewsClick: (Context, String) -> Unit,
    onViewAllNews: () -> Unit,
) {
    // An empty list emits nothing, not even the header or footer, so the whole section disappears.
    if (newsItems.isNotEmpty()) {
        // A null header passes a null title to NewsTitleBar. map is used only to emit each
        // NewsItem with its default padding, and its list of Unit results is discarded.
        MarketSectionWidget(modifier = modifier, titleBar = {
            NewsTitleBar(header?.title)
        }, content = {
            newsItems.map { newsItemInfo ->
                NewsItem(
                    newsItemInfo,
                    onNewsClick
                )
            }
        }, footer = {
            ViewAllButton(text = stringResource(R.string.view_all), onClick = onViewAllNews)
        })
    }
}
