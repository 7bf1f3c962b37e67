/*
 * Gives the UPI ID input field a fixed test tag so UI tests can locate it on screen.
 */
package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object VpaTextFieldSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "IPO_VERIFY_VPA_TEXT_BOX"
    }
}
