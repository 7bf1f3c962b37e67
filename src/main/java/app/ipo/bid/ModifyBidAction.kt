package app.ipo.bid

import androidx.navigation.NavHostController as y_2
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class ModifyBidAction(
    private val model: IpoBidViewModel,
    private val navController: y_2
) : () -> Unit {
    override operator fun invoke() {
        modifyBid()
    }

    private fun modifyBid() {
        // Each invocation hands submit a new BidModifiedCheck over the same model and controller.
        model.submit(BidModifiedCheck(model, navController))
    }
}
