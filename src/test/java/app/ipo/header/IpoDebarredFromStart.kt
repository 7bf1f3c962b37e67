package app.ipo.header

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.ipo.home.openIpoHome
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The debarred user status from the start: an account whose PAN is on the debarred list (the backend's seeded
 * 9000000004) opens an open issue and taps APPLY NOW; the user status sends it to the blocked-user
 * sheet instead of the bid page, and the sheet's button closes it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class IpoDebarredFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun debarredAccountGetsTheBlockedSheetInsteadOfTheBidPage() {
        compose.signInFromLauncher("9000000004").use {
            compose.openIpoHome()
            compose.onAllNodesWithText("Zephyra Biotech", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("APPLY NOW") }
            compose.onNode(hasText("APPLY NOW") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.shows("IPO applications blocked") }
            compose.onNode(hasText("Contact support", ignoreCase = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { !compose.shows("IPO applications blocked") && compose.shows("APPLY NOW") }
        }
    }
}
