/*
 * Tags the PIN field's semantics node with a fixed test tag so that UI tests can find it.
 */
package login.ppi.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object PinInputSemantics {

    fun applySemantics(
        semanticsPropertyReceiver: SemanticsPropertyReceiver
    ) {
        with(semanticsPropertyReceiver) {
            testTag = "pin_input"
        }
    }
}
