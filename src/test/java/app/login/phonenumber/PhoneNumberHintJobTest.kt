package app.login.phonenumber

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.credentials.Credential
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.testing.composeRuleChain

/**
 * The phone-number screen's hint flow opens Play services' hint picker as it enters the
 * screen and hands the number the user picks to the screen; a cancelled picker reports no number.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberHintJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private var picked: String? = null
    private var failed = false

    /** Shows the hint flow and answers its picker with [resultCode] and [data]. */
    private fun answerPicker(resultCode: Int, data: Intent?) {
        compose.setContent {
            PhoneNumberConsentGCred(onPhoneNumberReceived = { picked = it }, onFailure = { failed = it == null })
        }
        compose.waitForIdle()
        val request = shadowOf(compose.activity).lastIntentSenderRequest!!
        compose.runOnIdle { compose.activity.activityResultRegistry.dispatchResult(request.requestCode, resultCode, data) }
        compose.waitForIdle()
    }

    @Test
    fun pickedNumberReachesTheScreen() {
        val credential = Credential.Builder("+919000000001").build()
        answerPicker(Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, credential))
        assertEquals("+919000000001", picked)
    }

    @Test
    fun cancelledPickerReportsNoNumber() {
        answerPicker(Activity.RESULT_CANCELED, null)
        assertNull(picked)
        assertEquals(true, failed)
    }
}
