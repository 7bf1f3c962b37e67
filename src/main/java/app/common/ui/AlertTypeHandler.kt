/*
 * Turns an exit reason into navigation. Only DeliveryExit opens the FAQ route filtered to the EPI
 * transaction type and the funds category; every other reason does nothing.
 */
package app.common.ui

import androidx.navigation.NavController
import app.delivery.ExitReason
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route

internal class AlertTypeHandler(
    private val navigator: NavController
) : (ExitReason) -> Unit {
    override fun invoke(alertType: ExitReason) {
        when (alertType) {
            ExitReason.DeliveryExit -> navigator.navigate(Route.HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.EPI.value, FundsCategory.FUNDS.value))
            else -> {}
        }
    }
}
