package com.valdano.markets

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The market news from the start: on the Market tab, the news widget's view-all opens the market news list,
 * and a headline there opens the news page, which loads the article's address in its web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class MarketNewsFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun headlineOpensTheArticle() {
        compose.signInFromLauncher().use { scenario ->
            compose.onAllNodesWithText("Market", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Advances") }
            val headline = hasText("in today's session", substring = true)
            // The news widget's view-all, below its headlines, opens the news list; a headline there
            // opens the article.
            val newsViewAll = hasText("View all", ignoreCase = true) and SemanticsMatcher("below the headlines") { node ->
                val bottoms = compose.onAllNodes(headline).fetchSemanticsNodes().map { it.boundsInRoot.bottom }
                bottoms.isNotEmpty() && node.boundsInRoot.top >= bottoms.max()
            }
            compose.onAllNodes(hasScrollAction() and SemanticsMatcher.keyIsDefined(VerticalScrollAxisRange)).onFirst().performScrollToNode(newsViewAll)
            compose.onNode(newsViewAll).performClick()
            compose.waitFor { !compose.shows("Advances") && compose.shows("News") && compose.onAllNodes(headline).fetchSemanticsNodes().size > 3 }
            compose.onAllNodes(headline).onFirst().performClick()
            var page: WebView? = null
            compose.waitFor {
                scenario.onActivity { page = webViewIn(it.window.decorView) }
                page?.let { shadowOf(it).lastLoadedUrl } != null
            }
            val url = shadowOf(page!!).lastLoadedUrl
            assertTrue(url, url.startsWith("https://news.example/"))
        }
    }

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
