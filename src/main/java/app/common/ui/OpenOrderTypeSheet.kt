/*
 * Navigates to the FAQ help route filtered to the ASM_GSM transaction type and the BUY funds
 * category; it builds no sheet itself.
 */
package app.common.ui

import androidx.navigation.NavController
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route

internal class OpenOrderTypeSheet(
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(Route.HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.ASM_GSM.value, FundsCategory.BUY.value))
    }
}
