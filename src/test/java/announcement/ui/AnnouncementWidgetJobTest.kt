package announcement.ui

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import announcement.AnnouncementConfigModel
import announcementanalytics.AnnouncementAnalyticsLogger
import app.announcement.AnnouncementConfigRepository
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.composeRuleChain

/**
 * The saved announcement config decides which dialog the widget shows; the info sheet's
 * forward CTA follows its ROUTE redirection, is logged as the primary CTA and dismisses the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncementWidgetJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = Gson()
    private val events = mutableListOf<String>()
    private val logger = AnnouncementAnalyticsLogger(object : AnalyticsManager() {
        override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
            events += "$eventName${customAttributes.orEmpty()}"
        }
    })

    @Test
    fun infoSheetTypeShowsTheSheetAndItsCtaFollowsTheRoute() {
        val data = """{"title":"Markets closed today","description":"Orders open tomorrow",
            "primaryCta":{"text":"See holidays","redirectionType":"ROUTE","redirectionUrl":"holidays"},
            "secondaryCta":{"text":"Later","redirectionType":"CLOSE"}}"""
        val repository = AnnouncementConfigRepository(context, gson)
        runBlocking {
            repository.saveConfigModel(
                AnnouncementConfigModel("info-1", "INFO_BOTTOMSHEET", JsonParser.parseString(data), false, null)
            )
        }
        val model = AnnouncementWidgetViewModel(gson, repository, logger)
        var dismissed = 0
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") {
                    AnnouncementWidget(nav, model, onDismiss = { dismissed++ }, onNavigateDeeplink = {})
                }
                composable("holidays") { Text("Holiday list") }
            }
        }
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText("Markets closed today").fetchSemanticsNodes().isNotEmpty()
        }
        // Not dismissable: no close icon.
        assertTrue(compose.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("See holidays", ignoreCase = true).performClick()
        compose.waitForIdle()
        assertEquals("holidays", nav.currentDestination?.route)
        assertEquals(1, dismissed)
        assertEquals(
            listOf("ANNOUNCEMENT_SHOWN{}", "ANNOUNCEMENT_CTA_CLICKED{cta=primary}", "ANNOUNCEMENT_DISMISSED{}"),
            events
        )
    }
}
