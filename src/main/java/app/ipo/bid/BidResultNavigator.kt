/*
 * Turns a (bidId, status) pair into a route string through the view model, then navigates the
 * controller to that route.
 */
package app.ipo.bid

import androidx.navigation.NavHostController
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class BidResultNavigator(
    private val navController: NavHostController,
    private val model: IpoBidViewModel
) : (String, Int) -> Unit {

    override operator fun invoke(bidId: String, status: Int) {
        openBid(bidId, status)
    }

    private fun openBid(bidId: String, status: Int) {
        navController.navigate(model.getBidReceiptText(bidId, status))
    }
}
