/*
 * Connects the view model's LiveData streams to the screen, using the activity as lifecycle owner.
 * Metadata hides the error panel and forwards the data to the web container. A network error shows
 * the panel with a retry action, and kill-switch data shows it with a button that finishes the
 * activity. Each call to observeViewModel registers new observers, so a second call would react
 * twice to every update.
 */
package app.pv.injection

import android.view.View
import app.resources.ids.StringIds
import resources.ResourceProvider
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.pv.activity.PVActivity
import com.valdano.veldevia.pv.analytics.PVAnalytics
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel
import lk0.LayoutBinding

class PvScreenObserver(
        private val activity: PVActivity,
        private val viewModel: PVActivityViewModel,
        private val errorLayoutManager: ErrorLayoutManager,
        private val fragmentManager: PvFragmentController,
        private val binding: LayoutBinding,
        private val resourceProvider: ResourceProvider,
        private val analytics: PVAnalytics
) {

    fun observeViewModel() {
        viewModel.metadata.observe(activity, {
            // Null emissions are ignored, so clearing a value never hides or shows anything.
            if (it != null) {
                fragmentManager.sendMetadata(it, activity)
                errorLayoutManager.showError(show = false, binding = binding)
            }
        })

        viewModel.networkError.observe(activity, {
            if (it != null) {
                // The panel's button asks the view model to retry, and the panel stays visible
                // until metadata arrives.
                errorLayoutManager.showError(show = true, error = it, onPrimaryCTAClicked = { viewModel.retry() }, binding = binding)
                analytics.sendEvent("ERROR_NO_INTERNET")
            }
        })

        viewModel.killSwitchData.observe(activity, {
            if (it != null) {
                // Kill-switch data is wrapped in an error with only a title and subtitle. The
                // button uses the HINT_TEXT string instead of the default error text.
                errorLayoutManager.showError(
                        show = true,
                        error = ChimeraErrorCodeVM(it.title, it.subTitle, null, null),
                        onPrimaryCTAClicked = {
                            activity.finishWithOptionalMessage(false)
                        },
                        binding = binding,
                        primaryCTAText = resourceProvider.getString(StringIds.HINT_TEXT)
                )
                // This is sent under the same event name as the network error.
                analytics.sendEvent("ERROR_NO_INTERNET")
            }
        })

        viewModel.showOverlay.observe(activity, {
            if (it) {
                binding.o1.visibility = View.VISIBLE
            } else {
                binding.o1.visibility = View.GONE
            }
        })
    }

}
