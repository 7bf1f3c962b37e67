package app.ipo.bid

import androidx.navigation.NavHostController
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class BidModifiedCheck(
    private val model: IpoBidViewModel,
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        submitModification()
    }

    private fun submitModification() {
        // Apply mode navigates to the route getBidTitle builds; otherwise the flag is written before
        // popping back.
        if (model.isApplyMode()) {
            navController.navigate(model.getBidTitle())
        } else {
            // With no previous entry the flag is not written, but the pop still runs.
            navController.previousBackStackEntry?.savedStateHandle?.set("application_modified", true)
            navController.popBackStack()
        }
    }
}
