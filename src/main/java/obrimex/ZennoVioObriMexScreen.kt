/*
 * Shows an order's details screen. It reads the order and bid state from a Hilt view model, tied
 * to the lifecycle. Only orders of REGULAR mode type are rendered. Two callbacks build navigation
 * routes from the order's support data and navigate to them.
 */
package obrimex

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ui.util.empty
import com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel
import model.modes.ModeType
import orderbook.OrderBookSupportItem
import orders.ipo.status.IpoStatusMapper
import orders.ui.ZennoVioDetailsList

@Composable
fun ZennoVioObriMexScreen(
    navHostController: NavHostController,
) {
    val viewModel: ZennoVioObriMexViewModel = hiltViewModel()
    // The view model's empty state is the starting value, so there is something to check before
    // the flow emits.
    val orderDetails = viewModel.orderDetailsFlow.collectAsStateWithLifecycle(viewModel.createEmptyState()).value
    // No initial value is passed, which the library allows only for a StateFlow; its current value
    // is used.
    val bidDetails = viewModel.bidDetailsFlow.collectAsStateWithLifecycle().value
    // Any mode other than REGULAR composes nothing.
    if (orderDetails.type != ModeType.REGULAR) return
    // After this cast, orderDetails is smart-cast, so supportData can be read. A REGULAR item of
    // another class would throw ClassCastException here.
    orderDetails as OrderBookSupportItem
    ZennoVioDetailsList(orderDetails,
        navHostController,
        bidDetails,
        {
            // The first callback passes orderId, orderStatus and errorCode to
            // buildApplicationMessage and navigates to the resulting route.
            val id: String = orderDetails.supportData.orderId
            val appId: String = orderDetails.supportData.orderStatus
            // A missing reason becomes an empty string.
            val name: String = orderDetails.supportData.errorCode ?: String.empty()
            val url: String = IpoStatusMapper.buildApplicationMessage(id, appId, name)
            navHostController.navigate(url)
        }, {
            val id: String = orderDetails.supportData.orderId
            val appId: String = orderDetails.supportData.orderStatus
            val name: String = orderDetails.supportData.errorCode ?: String.empty()
            val url: String = IpoStatusMapper.buildApplicationUrl(id, appId, name)
            navHostController.navigate(url)
        })
}
