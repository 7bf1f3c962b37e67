package login.resetpin.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ui.testing.enterPhoneFromLauncher
import ui.testing.openLauncher
import ui.testing.pinChallengeShown
import ui.testing.shows
import ui.testing.waitFor

/**
 * Resetting the PIN with the PAN from the start: at sign-in, the seeded account's PIN challenge offers "Forgot PIN?";
 * the reset screen names a wrongly shaped PAN as such, then takes the account's PAN and date of
 * birth; "Set your PIN" takes a new PIN twice and saves it, which signs the account in (biometric
 * sign-in is offered next, then the dashboard), and the next start's PIN challenge passes with the new PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class ResetPinWithPanFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun panResetSetsTheNewPin() {
        val phone = "9000000001"
        compose.enterPhoneFromLauncher(phone).use {
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(Backend.state().lastOtp(phone))
            compose.waitFor { compose.pinChallengeShown() }
            compose.onNodeWithTag("forgot_pin_button", useUnmergedTree = true).performClick()

            compose.waitFor { compose.shows("DD-MM-YYYY") }
            val pan = compose.onNode(hasSetTextAction(), useUnmergedTree = true)
            pan.performTextInput("ABCPE12345")
            compose.waitFor { compose.shows("Enter a valid PAN") }
            pan.performTextReplacement("ABCPE1234F")
            compose.onNodeWithText("DD-MM-YYYY", useUnmergedTree = true).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                updateDate(1990, 3, 12)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            compose.onNodeWithText("PROCEED", useUnmergedTree = true).performClick()

            compose.waitFor { compose.shows("Set your PIN") }
            val fields = compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)
            fields[0].performTextInput("1357")
            fields[1].performTextInput("1357")
            compose.onNodeWithText("Save PIN", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("SKIP FOR NOW") }
            compose.onNodeWithText("SKIP FOR NOW").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.shows("Discover") }
        }
        // Relaunched, the account signs in with the new PIN.
        openLauncher().use {
            // The PIN field takes input once the challenge is ready (enabled).
            compose.waitFor { compose.pinChallengeShown() && compose.onAllNodes(hasSetTextAction() and isEnabled(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("1357")
            // Signed in: the dashboard (the biometric offer was declined).
            compose.waitFor { compose.shows("Discover") }
        }
    }
}
