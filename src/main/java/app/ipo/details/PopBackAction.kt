/*
 * Callback that pops the top destination off the held navigation controller.
 */
package app.ipo.details

import androidx.navigation.NavHostController

class PopBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
