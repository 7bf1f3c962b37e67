package app.ipo.bid

import x1.t_2
import x1.v_2

/**
 * Usable as a (v_2) -> Unit; the same fixed key on every call.
 */
object BidDetailsEnabledSemantics : (v_2) -> Unit {

    override operator fun invoke(semantics: v_2) {
        applySemantics(semantics)
    }

    private fun applySemantics(semantics: v_2) {
        t_2.T(semantics, "IPO_BID_DETAILS_BID_ENABLED")
    }
}
