package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Usable as a (SemanticsPropertyReceiver) -> Unit; always sets contentDescription to one fixed key.
 */
object BidDetailsTncSemantics : (SemanticsPropertyReceiver) -> Unit {

    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "IPO_BID_DETAILS_TNC"
    }
}
