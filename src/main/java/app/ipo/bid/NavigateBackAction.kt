package app.ipo.bid

import c4.y_2

/**
 * Each invocation makes exactly one a0 call on the held controller.
 */
class NavigateBackAction(private val navController: y_2) : () -> Unit {

    override operator fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        navController.a0()
    }
}
