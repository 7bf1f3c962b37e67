/*
 * Opens the trading-disabled bottom sheet, using the same route pattern as BottomSheetNavigator.
 */
package app.common.ui

import androidx.navigation.NavController

internal class ShowTradingDisabledSheet(
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        navigator.navigate("bottomSheet/tradingDisabled")
    }
}
