/*
 * Compose semantics block that sets the test tag "bid_details", so UI tests can locate this node.
 */
package app.ipo.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object BidDetailsSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "bid_details"
    }
}
