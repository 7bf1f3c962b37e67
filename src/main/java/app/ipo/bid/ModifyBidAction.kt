/*
 * Submits the bid through the view model with a BidModifiedCheck as callback, which then either
 * navigates onward or flags the previous screen and pops back.
 */
package app.ipo.bid

import androidx.navigation.NavHostController
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class ModifyBidAction(
    private val model: IpoBidViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        modifyBid()
    }

    private fun modifyBid() {
        model.submit(BidModifiedCheck(model, navController))
    }
}
