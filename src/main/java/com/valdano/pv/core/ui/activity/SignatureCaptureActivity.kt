/*
 * Runs a landscape screen where the user signs on a drawing view, then saves the drawn bitmap
 * through PhotoSaveViewModel to the path held in CaptureSignatureDetails. The details come from
 * the launching intent, or from saved state after recreation, and onSaveInstanceState writes them
 * back after persisting any current drawing. Each back event passes the drawing's point count to
 * checkThreshold, whose callback either shows a non-cancelable confirmation dialog or saves the
 * bitmap. Success and failure events set the activity result and finish. Stroke start and end
 * toggle the view model's loading and saveRequests flags, and the first stroke hides the animated
 * helper text.
 */
package com.valdano.pv.core.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ui.binding.AnimatedDrawingBinding
import app.camera.PhotoSaveViewModel
import app.camera.SignatureListener
import capture.MediaCaptureListener
import com.valdano.pv.core.model.CaptureSignatureDetails
import app.progress.InfoDialogFragment
import drawing.DrawListener
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.util2.UiHelpers

class SignatureCaptureActivity : AppCompatActivity(), DrawListener, InfoDialogFragment.DialogListener {

    /**
     * Factory passed to ViewModelProvider; it must be set before viewModel is first read, which
     * first happens at resetState in onCreate.
     */
    @Inject
    lateinit var appViewModelFactory: SignatureListener

    /**
     * Lazy, so the provider is built only once the factory is injected; ViewModelProvider hands
     * back the same instance for this activity across configuration changes.
     */
    private val viewModel: PhotoSaveViewModel by lazy {
        ViewModelProvider(this, appViewModelFactory)[PhotoSaveViewModel::class.java]
    }

    private lateinit var signatureBinding: AnimatedDrawingBinding
    /**
     * Null until onCreate fills it from saved state or from the intent.
     */
    private var captureSignatureDetails: CaptureSignatureDetails? = null

    companion object {
        private const val GENERIC_DIALOG_TAG = "GenericDialogFragment"
        private const val EXTRA_SIGNATURE_DATA = "capture_signature_details"
        private const val DIALOG_TITLE = "TITLE"
        private const val DIALOG_SUBTITLE = "SUB_TITLE"
        private const val DIALOG_POSITIVE_BTN_TEXT = "POSITIVE_BTN_TEXT"
    }

    /**
     * Saves a transparent bitmap of a non-empty drawing with isFullPageCapture set to false, so
     * work in progress is written when state is saved.
     */
    private fun persistDrawing() {
        if (!signatureBinding.drawingView.isEmpty)
            signatureBinding.drawingView.getTransparentBitmap()?.let { saveBitmapToFile(it, false) }
    }

    private fun closeScreen() {
        finish()
    }

    private fun dismissGenericDialog() {
        UiHelpers.findDialogFragment(this, GENERIC_DIALOG_TAG)?.let {
            UiHelpers.dismissSafely(it, GENERIC_DIALOG_TAG)
        }
    }

    /**
     * Reads back the details that onSaveInstanceState stored under the same key.
     */
    private fun restoreCaptureDetails(savedInstanceState: Bundle) {
        captureSignatureDetails = savedInstanceState.getSerializable(EXTRA_SIGNATURE_DATA) as CaptureSignatureDetails
    }

    /**
     * The save is launched in GlobalScope, so it is not cancelled when this activity is destroyed;
     * isFullPageCapture defaults to true for the final signature save.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, isFullPageCapture: Boolean = true) {
        UiHelpers.letBoth(captureSignatureDetails?.signatureImageAbsolutePath, bitmap) { imagePath: String, androidBitmap ->
            GlobalScope.launch {
                viewModel.saveBitmapToFile(
                    imagePath, androidBitmap, isFullPageCapture
                )
            }
        }
    }

    private fun saveSignatureBitmap() {
        // The method reference uses the default isFullPageCapture of true; a null bitmap from
        // getBitmapDrawn shows the missing-signature snackbar instead.
        signatureBinding.drawingView.getBitmapDrawn()?.let(this::saveBitmapToFile)
            ?: showErrorSnackbar(getString(StringIds.signature_missing_error))
    }

    private fun observeViewModel() {
        // On each back event, checkThreshold uses the current point count to decide between the
        // confirmation dialog and saving.
        viewModel.backEvents.observe(this) {
            // Signatures with 25 points or fewer get the confirmation dialog instead of being saved
            viewModel.checkThreshold(
                signatureBinding.drawingView.getPointsCount(),
                null
            ) { showDialog ->
                if (showDialog) showGenericDialog() else saveSignatureBitmap()
            }
        }
        viewModel.discardEvents.observe(this) { signatureBinding.drawingView.clear() }
        viewModel.promptEvents.observe(this) { closeScreen() }
        // Success reports RESULT_OK, while failure passes the event's value as the result code;
        // both then finish the screen.
        viewModel.successEvents.observe(this) { setResult(Activity.RESULT_OK); closeScreen() }
        viewModel.failureEvents.observe(this) { setResult(it); closeScreen() }
    }

    /**
     * Builds the dialog arguments, then, while the activity is alive, reuses the dialog already
     * registered under GENERIC_DIALOG_TAG or creates a non-cancelable one with this activity as
     * listener.
     */
    private fun showGenericDialog() {
        val args = bundleOf(
            DIALOG_TITLE to getString(StringIds.signature_dialog_title),
            DIALOG_SUBTITLE to getString(StringIds.signature_dialog_subtitle),
            DIALOG_POSITIVE_BTN_TEXT to getString(StringIds.signature_dialog_positive),
        )
        if (UiHelpers.findDialogFragment(this, GENERIC_DIALOG_TAG) == null) {
            InfoDialogFragment.newInstance(args).let { dialog ->
                dialog.isCancelable = false
                dialog.setListener(this)

                if (dialog.isAdded) {
                    dialog.show(supportFragmentManager, GENERIC_DIALOG_TAG)
                }
            }
        }

        // takeIf turns a false liveness check into null, so the whole run block is skipped.
        UiHelpers.isActivityAlive(this).takeIf { it }?.run {
            val genericDialogFragment = UiHelpers.findDialogFragment(
                this@SignatureCaptureActivity,
                GENERIC_DIALOG_TAG
            ) ?: InfoDialogFragment.newInstance(args).also { dialog ->
                dialog.isCancelable = false
                dialog.setListener(this@SignatureCaptureActivity)

                if (dialog.isAdded) {
                    dialog.show(supportFragmentManager, GENERIC_DIALOG_TAG)
                }
            }

            // A dialog that is already added is not shown a second time.
            if (!genericDialogFragment.isAdded) {
                genericDialogFragment.show(supportFragmentManager, GENERIC_DIALOG_TAG)
            }
        }
    }

    private fun showErrorSnackbar(message: String?) {
        // A null message falls back to the generic save-error text.
        val text = message ?: getString(StringIds.signature_save_error)
        UiHelpers.createSnackbar(this, text)?.show()
    }

    override fun onDrawCleared() {
    }

    override fun onDrawEnded() {
        // Each flag is written only when it differs, so observers get no repeated values; a null
        // value counts as different and becomes false.
        if (viewModel.loading.value != false) viewModel.loading.value = false

        if (viewModel.saveRequests.value != false) viewModel.saveRequests.value = false
    }

    override fun onDrawStarted() {
        // Stroke start sets both flags to true with the same change-only writes.
        if (viewModel.saveRequests.value != true) viewModel.saveRequests.value = true
        if (viewModel.loading.value != true) viewModel.loading.value = true
        signatureBinding.apply {
            // Only the first stroke finds the helper group visible, so the animation is cancelled
            // and the group hidden once.
            if (helperTextGroup.isVisible) {
                lottieView.cancelAnimation()
                helperTextGroup.isGone = true
            }
        }
    }

    override fun onNegative(purpose: String?) {
        // Negative only closes the dialog and keeps the drawing.
        dismissGenericDialog()
    }

    override fun onPositive(purpose: String?) {
        // Positive clears the drawing so the user can sign again, then closes the dialog.
        signatureBinding.drawingView.clear()
        dismissGenericDialog()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaCaptureListener.instance.onSignatureCapture(this)
        // Saved state takes precedence over the intent; the intent extra uses a safe cast, leaving
        // the details null when the type does not match.
        savedInstanceState?.let(this::restoreCaptureDetails)
            ?: run {
                captureSignatureDetails = intent.getSerializableExtra(EXTRA_SIGNATURE_DATA) as? CaptureSignatureDetails
            }
        viewModel.resetState(this)

        // The activity becomes the binding's lifecycle owner so LiveData-bound views update, and
        // drawingView reports strokes to the DrawListener methods below.
        DataBindingUtil.setContentView<AnimatedDrawingBinding>(this, LayoutIds.signature_capture_activity).apply {
            signatureBinding = this
            lifecycleOwner = this@SignatureCaptureActivity
            viewModel = this@SignatureCaptureActivity.viewModel
            drawingView.setOnDrawListener(this@SignatureCaptureActivity)
        }

        // Observers are attached only after binding, because their handlers read signatureBinding.
        observeViewModel()
        signatureBinding.helperTextGroup.isVisible = true
        // Forcing landscape can recreate the activity, which then passes through
        // onSaveInstanceState and the saved-state branch above.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current drawing's save is launched first, then the details are stored so the
        // recreated screen keeps the same image path.
        persistDrawing()
        outState.putSerializable(EXTRA_SIGNATURE_DATA, captureSignatureDetails)
        super.onSaveInstanceState(outState)
    }
}
