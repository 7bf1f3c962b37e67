/*
 * Navigates to the bottom-sheet route named by the argument; for example, "confirm" becomes
 * "bottomSheet/confirm".
 */
package app.common.ui

import androidx.navigation.NavController

internal class BottomSheetNavigator(
    private val navigator: NavController
) : (String) -> Unit {
    override fun invoke(it: String) {
        navigator.navigate("bottomSheet/$it")
    }
}
