/*
 * Shows a progress dialog whose text, title and subtitle travel through the fragment arguments set
 * in newInstance. getBinding inflates the layout and keeps its binding, and onViewCreated builds
 * the view model from the arguments and binds it.
 */
package app.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import ui.binding.ProgressBinding

/**
 * A Fragment that shows a progress indicator.
 */
open class ProgressFragment : InfoDialogFragment() {

    private var _binding: ProgressBinding? = null

    lateinit var vm: ProgressViewModel

    override fun getBinding(): ViewDataBinding {
        // Keeps the binding so onViewCreated can attach the view model later.
        return ProgressBinding.inflate(LayoutInflater.from(context)).also { _binding = it }
    }

    open fun bindViewModel(binding: ProgressBinding) {
        binding.viewModel = vm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing progress text becomes an empty string, while a missing title or subtitle stays
        // null.
        vm = ProgressViewModel(
            arguments?.getString("KEY_PROGRESS_TEXT") ?: "",
            arguments?.getString("TITLE"),
            arguments?.getString("KEY_SUBTITLE")
        )
        // Binding is skipped if getBinding has not stored one yet.
        _binding?.let { bindViewModel(it) }
        isCancelable = false
    }

    companion object {
        fun newInstance(
            progressText: String, title: String? = null, subTitle: String? = null
        ): ProgressFragment {
            val fragment = ProgressFragment()

            val args = Bundle()
            // These keys must match the ones read in onViewCreated.
            args.putString("KEY_PROGRESS_TEXT", progressText)
            args.putString("TITLE", title)
            args.putString("KEY_SUBTITLE", subTitle)
            fragment.arguments = args

            return fragment
        }
    }
}
