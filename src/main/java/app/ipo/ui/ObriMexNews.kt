/*
 * Renders a list of news view models as news items; tapping an item logs its URL and then tries to
 * open it.
 */
package app.ipo.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import android.net.Uri
import app.market.util.formatTimestamp
import app.markets.ui.NewsItemInfo
import app.markets.widgets.NewsItem
import app.viewmodel2.NewsVM
import com.valdano.veldevia.common.util.openUriIfResolvable

@Composable
fun ObriMexNews(
    ipoNews: List<NewsVM>,
    logObriMexCta: (String) -> Unit
) {
    // Each NewsVM becomes a NewsItemInfo, with its timestamp formatted for display.
    ipoNews.map {
        NewsItemInfo(
            id = it.id,
            title = it.title,
            timestamp = formatTimestamp(it.timestamp),
            source = it.source,
            url = it.url,
            description = it.description,
            imageUrl = it.imageUrl
        )
    }.forEach { item ->
        NewsItem(
            item,
            remember(logObriMexCta) {
                { ctx: Context, newsUrl: String ->
                    logObriMexCta(newsUrl)
                    // The URL is logged before the open call runs. The click handler is remembered
                    // per logObriMexCta, so it is rebuilt only when that callback changes.
                    openUriIfResolvable(ctx, Uri.parse(newsUrl))
                }
            }
        )
    }
}
