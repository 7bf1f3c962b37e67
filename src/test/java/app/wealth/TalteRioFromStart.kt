package app.wealth

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import elderio.MobileBridgeHandler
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
 * The wealth basket tab from the start: signed in from the launcher, the discover feed shows the backend's
 * wealth basket recommendation as its wealth section, the feed's wealth baskets tile opens the
 * wealth basket page with the backend's baskets and categories, and a basket opens its page in the
 * web view, whose bridge messages reach the app; back from the page the bridge
 * opened, the basket's page loads again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class TalteRioFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The screen's web view, if it shows one. */
    private fun webView(scenario: ActivityScenario<ComponentActivity>): WebView? {
        var webView: WebView? = null
        scenario.onActivity { activity ->
            fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
            webView = find(activity.window.decorView)
        }
        return webView
    }

    @Test
    fun theFeedsWealthSectionAndTileLeadToTheBasketPage() {
        compose.signInFromLauncher().use { scenario ->
            // The feed's wealth section: the recommendation's title and its first basket.
            compose.waitFor { compose.shows("Wealth baskets") }
            val feed = compose.onAllNodes(hasScrollAction(), useUnmergedTree = true).onFirst()
            feed.performScrollToNode(hasText("Model baskets"))
            compose.waitFor { compose.shows("Steady Leaders") }

            feed.performScrollToNode(hasContentDescription("Wealth baskets"))
            compose.onNodeWithContentDescription("Wealth baskets", useUnmergedTree = true).performClick()
            // The wealth basket page: its intro, the backend's baskets and, further down, its categories.
            compose.waitFor { compose.shows("Invest in ideas") && compose.shows("Steady Leaders") }
            compose.onAllNodes(hasScrollAction(), useUnmergedTree = true).onFirst().performScrollToNode(hasText("Equity"))

            // A basket opens its page in the web view: the wealth desk's host is allowed, so it loads.
            compose.onAllNodes(hasScrollAction(), useUnmergedTree = true).onFirst().performScrollToNode(hasText("Steady Leaders"))
            compose.onNodeWithText("Steady Leaders", useUnmergedTree = true).performClick()
            compose.waitFor { webView(scenario)?.let { shadowOf(it).lastLoadedUrl } == "https://advisory.example/wealth/steady-leaders" }

            // The page's bridge message (an intent the wealth desk's pages may send)
            // opens the app's FAQ page on the page's topic.
            val bridge = shadowOf(webView(scenario)).getJavascriptInterface("mobileBridge") as MobileBridgeHandler
            bridge.triggerParentApp("""{"intent":"faqs","payload":{"tag":"PROFILE","category":"ACCOUNT"}}""")
            compose.waitFor { compose.shows("FAQs") }
            // Back from the FAQ page, the basket's page loads again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { webView(scenario)?.let { shadowOf(it).lastLoadedUrl } == "https://advisory.example/wealth/steady-leaders" }
        }
    }
}
