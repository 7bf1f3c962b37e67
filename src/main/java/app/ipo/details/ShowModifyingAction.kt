/*
 * Callback that forwards each call to the details view model's showModifyingAction method.
 */
package app.ipo.details

import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel

internal class ShowModifyingAction(private val model: ApplicationDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.showModifyingAction()
    }
}
