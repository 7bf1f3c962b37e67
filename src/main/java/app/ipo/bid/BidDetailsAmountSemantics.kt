package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Usable as a (SemanticsPropertyReceiver) -> Unit; every call passes the same key.
 */
object BidDetailsAmountSemantics : (SemanticsPropertyReceiver) -> Unit {

    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "IPO_BID_DETAILS_AMOUNT"
    }
}
