package ui.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import example.SoftwareKeyStore
import org.robolectric.Shadows.shadowOf

/** Whether a node shows [text] (a part of its text). */
fun ComposeTestRule.shows(text: String) =
    onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Waits for [condition], running the main looper as it does: results that background work posts
 * there (Dispatchers.Main) are not always run by Compose's waitUntil under Robolectric. A minute:
 * the whole app runs on the backend stand-in, slow on a loaded machine.
 */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = try {
    waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
} catch (e: ComposeTimeoutException) {
    // What the screen showed instead, for the report.
    val texts = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
    throw AssertionError("The screen shows $texts", e)
}

/**
 * For the tests that start the manifest's Application on the backend stand-in: opens the launcher
 * and signs [phone] in as a user does (phone number, the OTP the backend sent, then the account's
 * [pin] and SKIP FOR NOW on the biometric offer; null for an account without a PIN), up to the
 * dashboard's discover tab. The caller closes the returned activity.
 */
fun ComposeTestRule.signInFromLauncher(phone: String = "9000000001", pin: String? = "4821"): ActivityScenario<ComponentActivity> {
    val scenario = enterPhoneFromLauncher(phone)
    onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(Backend.state().lastOtp(phone))
    if (pin != null) {
        // The second factor: the PIN challenge, then the biometric offer, declined.
        enterPinWhenAsked(pin)
        waitFor { shows("SKIP FOR NOW") }
        // Below the fold of the test screen: the button's own click action.
        onNodeWithText("SKIP FOR NOW").performSemanticsAction(SemanticsActions.OnClick)
    }
    waitFor { shows("Discover") }
    return scenario
}

/** Whether the sign-in's PIN challenge shows (its "Forgot PIN?" link). */
fun ComposeTestRule.pinChallengeShown() =
    onAllNodes(hasTestTag("forgot_pin_button"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits for the PIN challenge (a sign-in's, or a relaunch's for a signed-in user) and enters [pin]. */
fun ComposeTestRule.enterPinWhenAsked(pin: String = "4821") {
    waitFor { pinChallengeShown() }
    onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(pin)
}

/** Opens the app as its launcher icon does; the caller closes the returned activity. */
fun openLauncher(): ActivityScenario<ComponentActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return ActivityScenario.launch(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens [link] as Android does from outside, in a cleared task; the caller closes the returned activity. */
fun openLinkFromOutside(link: String): ActivityScenario<Activity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    return ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/** Opens the launcher and enters [phone] up to the OTP screen; the caller closes the returned activity. */
fun ComposeTestRule.enterPhoneFromLauncher(phone: String): ActivityScenario<ComponentActivity> {
    SoftwareKeyStore.install()
    val scenario = openLauncher()
    waitFor { shows("PROCEED") }
    onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(phone)
    onNodeWithText("PROCEED", useUnmergedTree = true).performClick()
    // The auto-read countdown starts once the screen holds the sent OTP's token.
    waitFor { shows("Auto-reading OTP") }
    return scenario
}

/** Opens the account menu from the dashboard: its toolbar's first control (top left) is the profile icon. */
fun ComposeTestRule.openAccountMenu() {
    val profileIcon = onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        .filter { it.boundsInRoot.width > 0 } // rows scrolled out of view lie at (0, 0) with no size
        .minWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
    runOnIdle { profileIcon.config[SemanticsActions.OnClick].action!!.invoke() }
}
