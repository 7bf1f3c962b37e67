package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Usable wherever a (SemanticsPropertyReceiver) -> Unit is expected; always applies one fixed key.
 */
object BidDetailsCustomPriceSemantics : (SemanticsPropertyReceiver) -> Unit {

    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "IPO_BID_DETAILS_CUSTOM_PRICE"
    }
}
