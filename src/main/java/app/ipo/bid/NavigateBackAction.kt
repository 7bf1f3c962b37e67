/*
 * Each call pops one back-stack entry, and popBackStack's Boolean result is ignored.
 */
package app.ipo.bid

import androidx.navigation.NavHostController

class NavigateBackAction(private val navController: NavHostController) : () -> Unit {

    override operator fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        navController.popBackStack()
    }
}
