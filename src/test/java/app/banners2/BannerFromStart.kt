package app.banners2

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.resources.StringResources
import coil.Coil
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.openAccountMenu
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The banners from the start: signed in from the launcher, a preference write (the order preview's
 * toggle) reloads the remote config, bannersConfig among it; back on Discover, the seed's banner
 * shows below the recommendations' header with its picture from the image host, and atop the Market tab.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the banner slot comes below the discover page's offerings.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class BannerFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSeedsBannerShowsOnDiscoverOnceTheConfigIsStored() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher().use { scenario ->
            compose.openAccountMenu()
            val preview = app.getString(StringResources.showOrderPreview)
            compose.waitFor { compose.shows(preview) }
            compose.onNodeWithText(preview, useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(isToggleable()).performClick()
            // The switch turns off once the server has the preference.
            compose.waitFor { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // The carousel drops a banner whose picture fails to load: wait for the picture itself.
            compose.waitFor { Coil.imageLoader(app).memoryCache?.keys.orEmpty().any { it.key.endsWith("/banners/ipo_open.png") } }
            // The banner slot: between the recommendations' header and the IPO section's title.
            fun bounds(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
            val slot = bounds("RECOMMENDATIONS").bottom..bounds("IPO").top
            assertTrue(compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().any { it.boundsInRoot.top in slot })

            // The Market tab's default order starts with the same carousel: a banner above the indices.
            compose.onNodeWithTag("Market", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Indices") && !compose.shows("RECOMMENDATIONS") }
            compose.waitFor {
                compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().any {
                    it.boundsInRoot.bottom <= bounds("Indices").top && it.boundsInRoot.height > 100f
                }
            }
        }
    }
}
