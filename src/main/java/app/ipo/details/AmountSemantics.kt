/*
 * Compose semantics block that sets the test tag "amount", so UI tests can find this node.
 */
package app.ipo.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object AmountSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "amount"
    }
}
