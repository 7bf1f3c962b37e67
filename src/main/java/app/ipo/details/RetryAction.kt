/*
 * Callback that forwards each call to the details view model's retry method.
 */
package app.ipo.details

import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel

internal class RetryAction(private val model: ApplicationDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.retry()
    }
}
