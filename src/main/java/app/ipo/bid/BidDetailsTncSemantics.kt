package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as v_2
import androidx.compose.ui.semantics.contentDescription

/**
 * Usable as a (v_2) -> Unit; always hands t_2.T one fixed key.
 */
object BidDetailsTncSemantics : (v_2) -> Unit {

    override operator fun invoke(semantics: v_2) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: v_2) {
        semantics.contentDescription = "IPO_BID_DETAILS_TNC"
    }
}
