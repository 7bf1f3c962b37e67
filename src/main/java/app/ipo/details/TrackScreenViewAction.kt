/*
 * Callback that asks the details view model to record a screen view on each call.
 */
package app.ipo.details

import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel

internal class TrackScreenViewAction(private val model: ApplicationDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.trackScreenView()
    }
}
