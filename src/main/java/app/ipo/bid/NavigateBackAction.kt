package app.ipo.bid

import androidx.navigation.NavHostController as y_2

/**
 * Each invocation makes exactly one a0 call on the held controller.
 */
class NavigateBackAction(private val navController: y_2) : () -> Unit {

    override operator fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        navController.popBackStack()
    }
}
