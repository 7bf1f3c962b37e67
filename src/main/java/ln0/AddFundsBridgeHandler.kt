/*
 * Handles the add-funds bridge intent. It first navigates to the add-money route with the
 * requested amount in hundredths, then hands over an item adapter whose view watches the
 * "payment_state" value saved on the current back stack entry. When that status reaches COMPLETED
 * or FAILED, the matching callback built in process reports back through the bridge callbacks,
 * using the request's intent string.
 */
package ln0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import adapter.BaseItemAdapter
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData
import app.navigation.route.Route.PaymentsRoute
import app.webview.bridge.EldeRioBridgeHandler
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.collectAsState as collectSavedStateAsState
import payment.PaymentState
import payment.PaymentStatusData
import kotlin.math.roundToLong

/**
 * Add funds bridge handler
 * */
class AddFundsBridgeHandler : EldeRioBridgeHandler() {
    /**
     * Reads the saved payment status as state, so each new value saved under "payment_state"
     * recomposes this call.
     */
    @Composable
    private fun SetCallback(
        params: NavHostController, onCompleted: () -> Unit, onFailed: () -> Unit
    ) {

        // With no current entry, paymentState stays null and neither callback can ever fire.
        val paymentState = params.currentBackStackEntry?.let {
            it.collectSavedStateAsState(
                key = "payment_state", initial = PaymentStatusData()
            )
        }

        // If the stored value is not a PaymentStatusData, the safe cast gives null and no callback
        // runs.
        val paymentStatus = paymentState?.value as? PaymentStatusData
        // Keyed on the status, so the effect starts again only when the value changes by equality,
        // not on every recomposition.
        LaunchedEffect(paymentStatus) {
            paymentStatus?.state?.let { state ->
                if (state == PaymentState.COMPLETED) {
                    onCompleted()
                }

                if (state == PaymentState.FAILED) {
                    onFailed()
                }
            }
        }
    }

    /**
     * Parent's handle function
     */
    override suspend fun handle(
        intent: BaseBridgeIntent,
        onError: (BaseBridgeEvent) -> Unit,
        onSuccess: (BridgeErrorData) -> Unit,
        onNavigate: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    ) {
        // Expects an AddFundsRequest; any other intent type makes this cast throw
        // ClassCastException.
        process(intent as AddFundsRequest, onError, onSuccess, onNavigate, onContent)
    }

    /**
     * Add funds processor
     */
    protected suspend fun process(
        request: AddFundsRequest,
        onError: (BaseBridgeEvent) -> Unit,
        onSuccess: (BridgeErrorData) -> Unit,
        onNavigate: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    ) {

        // Converts the amount to hundredths, rounded to the nearest one, so 0.29 becomes 29 and 12.5
        // becomes 1250.
        onNavigate(
            PaymentsRoute.AddMoneyRoute.withAmount((request.payload.amount * 100).roundToLong())
        )

        // The adapter is handed over after navigation has been requested.
        onContent(object : BaseItemAdapter() {
            @Composable
            override fun bindView(navHost: NavHostController) {
                // Runs on each composition of bindView, using whichever NavHostController the
                // adapter is bound with.
                SetCallback(navHost, onCompleted = {
                    onError(
                        BridgeErrorEvent(request.intent)
                    )
                }, onFailed = {
                    onSuccess(
                        BridgeErrorData(request.intent)
                    )
                })
            }
        })
    }
}
