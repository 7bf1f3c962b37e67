/*
 * Opens the confirmation bottom sheet, the same route BottomSheetNavigator builds from "confirm".
 */
package app.common.ui

import androidx.navigation.NavController

internal class ShowConfirmSheet(
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        navigator.navigate("bottomSheet/confirm")
    }
}
