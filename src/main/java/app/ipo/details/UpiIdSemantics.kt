/*
 * Compose semantics block that tags its node "upi_id", so UI tests can find it.
 */
package app.ipo.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object UpiIdSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "upi_id"
    }
}
