/*
 * Toggles an inline error panel in a layout binding. Showing it fills the title, subtitle and
 * button text from the error, and hiding it sets it GONE. Every call also sets the button's
 * visibility and click handler, except a show request with no error, which returns early.
 */
package app.pv.injection

import android.view.View
import app.resources.ids.StringIds
import resources.ResourceProvider
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import lk0.LayoutBinding

class ErrorLayoutManager(
        private val resourceProvider: ResourceProvider
) {

    fun showError(
            show: Boolean,
            error: ChimeraErrorCodeVM? = null,
            primaryCTAText: String = resourceProvider.getString(StringIds.ERROR_TEXT),
            binding: LayoutBinding,
            showPrimaryCTA: Boolean = true,
            onPrimaryCTAClicked: () -> Unit = NoOpAction
    ) {
        // A show request without an error changes nothing, and the panel keeps its current state.
        if (show && error == null) return
        if (show) {
            binding.n1.visibility = View.VISIBLE
            binding.m1.d.text = error?.title
            binding.m1.c.text = error?.subTitle
            binding.m1.b.text = primaryCTAText
        } else {
            binding.n1.visibility = View.GONE
        }
        if (showPrimaryCTA) {
            binding.m1.b.visibility = View.VISIBLE
        } else {
            binding.m1.b.visibility = View.GONE
        }

        // The listener is replaced on every call, including hides. A hide that uses the default
        // NoOpAction therefore drops any earlier retry action.
        binding.m1.b.setOnClickListener { onPrimaryCTAClicked.invoke() }
    }

    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }
}
