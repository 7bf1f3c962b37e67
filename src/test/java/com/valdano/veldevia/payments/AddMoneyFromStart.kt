package com.valdano.veldevia.payments

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendUser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor
import java.net.URL

/**
 * Add money and the UPI collect request from the start, on a device with no UPI app: signed in from the launcher, the
 * Portfolio tab's Funds page opens the add-money page with the default amount (its options list
 * only the UPI apps installed); the payment options sheet verifies a new UPI ID, ADD MONEY sends
 * the collect request and shows its timer, and once the payer approves it the page moves on to
 * the transaction, which shows the money added.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the funds page and the options sheet below the dashboard header.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class AddMoneyFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun sheetOpen() = compose.onAllNodes(hasContentDescription("Close sheet"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aVerifiedUpiIdApprovesTheCollectRequest() {
        compose.signInFromLauncher().use {
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Funds") }
            compose.onAllNodesWithText("Funds", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("ADD MONEY") }
            compose.onNodeWithText("ADD MONEY", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("New UPI ID") }

            compose.onAllNodes(hasContentDescription("selection"), useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { sheetOpen() }
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextInput("asha@okaxis")
            compose.waitFor { compose.onAllNodes(hasText("VERIFY") and isEnabled(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("VERIFY", useUnmergedTree = true).performClick()
            // The verified UPI ID is selected and the sheet closes.
            compose.waitFor { !sheetOpen() }

            compose.onNodeWithText("ADD MONEY", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Time left: 04 : ") }
            // The payer approves the request in their UPI app.
            val user = backendUser("9000000001")
            val payments = user.javaClass.getDeclaredField("payments").apply { isAccessible = true }.get(user) as List<*>
            URL("${Backend.baseUrl()}/apis/checkout/pay/${(payments.last() as Map<*, *>)["transactionId"]}/SUCCESS").readText()
            compose.waitFor { compose.shows("Money added successfully") }
        }
    }
}
