package app.ipo.bid

import x1.t_2
import x1.v_2

/**
 * Usable wherever a (v_2) -> Unit is expected; always applies one fixed key.
 */
object BidDetailsCustomPriceSemantics : (v_2) -> Unit {

    override operator fun invoke(semantics: v_2) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: v_2) {
        t_2.T(semantics, "IPO_BID_DETAILS_CUSTOM_PRICE")
    }
}
