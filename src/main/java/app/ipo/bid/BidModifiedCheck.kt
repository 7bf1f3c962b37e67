package app.ipo.bid

import c4.y_2
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class BidModifiedCheck(
    private val model: IpoBidViewModel,
    private val navController: y_2
) : (() -> Unit) {
    override fun invoke() {
        submitModification()
    }

    private fun submitModification() {
        // Apply mode sends the bid title to Y; otherwise the flag is written before a0.
        if (model.isApplyMode()) {
            navController.Y(model.getBidTitle())
        } else {
            // If K() or h() returns null, the flag is not written, but a0 still runs.
            navController.K()?.h()?.h("application_modified", true)
            navController.a0()
        }
    }
}
