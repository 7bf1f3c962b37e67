/*
 * Runs a camera capture screen driven by CaptureViewModel. onCreate injects dependencies and reads
 * the capture and resource details, from saved state if present and otherwise from the launching
 * intent. populateViews then subscribes to the view model's LiveData streams and configures the
 * view model from those details. The camera starts with the sensor manager in onResume and is
 * released in onPause, so it runs only while the screen is in the foreground. Observed events add
 * or clear preview views, show snackbars, swap the preview bitmap, apply the face outline, or
 * finish with a result code. onSaveInstanceState writes both details back under the keys newIntent
 * uses.
 */
package com.valdano.pv.core.ui.activity

import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.model.CaptureImageDetails
import app.model.CaptureMediaResourceDetail
import app.camera.CaptureViewModel
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.util2.UiHelpers
import camera.OrientationHelper
import com.google.android.material.snackbar.Snackbar
import biometric.ComponentProvider
import dagger.Lazy
import javax.inject.Inject
import ui.binding.ImageCaptureBinding

class ImageCaptureActivity : AppCompatActivity() {

    /**
     * Filled by the inject call in onCreate; the viewModel delegate reads it on first access, so
     * nothing may touch viewModel before injection.
     */
    @Inject
    lateinit var appViewModelFactory: Lazy<ViewModelProvider.Factory>

    private lateinit var binding: ImageCaptureBinding
    private var captureImageDetails: CaptureImageDetails? = null
    private var resourceDetails: CaptureMediaResourceDetail? = null
    private var signalSnack: Snackbar? = null

    /**
     * Resolved lazily on first use in observeViewModel, which runs after injection, so the factory
     * is already set by then.
     */
    private val viewModel: CaptureViewModel by lazy {
        ViewModelProvider(this, appViewModelFactory.get() as ViewModelProvider.Factory)
            .get(CaptureViewModel::class.java)
    }

    private val sensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Capture details are cast strictly, while resource details use a safe cast, so a missing
     * resource entry simply leaves resourceDetails null.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        captureImageDetails = savedInstanceState.getSerializable(
            CAPTURE_IMAGE_DETAILS_KEY
        ) as CaptureImageDetails
        resourceDetails = savedInstanceState.getSerializable(RESOURCE_DETAILS_KEY) as? CaptureMediaResourceDetail
    }

    private fun applyFaceOutline() {
        viewModel.trackFaceOutline(binding.faceOutlineView)
    }

    /**
     * If capture details are null, setup receives null camera type and path, and face detection is
     * turned off through the false fallback.
     */
    private fun populateViews() {
        observeViewModel()
        val rotation = OrientationHelper.currentOrientation(this@ImageCaptureActivity)
        viewModel.setup(
            captureImageDetails?.cameraType,
            rotation,
            captureImageDetails?.cameraImageAbsolutePath
        )
        viewModel.setFaceDetectionEnabled(captureImageDetails?.shouldDetectFacialFeatures ?: false)
        binding.viewModel = viewModel
        binding.title = captureImageDetails?.cameraLabel

        // Each override is applied only when its value is non-null; otherwise the layout's own
        // drawable or text stays in place.
        resourceDetails?.apply {
            captureMediaButton?.let {
                binding.captureButtonView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ImageCaptureActivity,
                        it
                    )
                )
            }
            captureMediaBackButton?.let {
                binding.backButtonView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ImageCaptureActivity,
                        it
                    )
                )
            }
            captureMediaBackground?.let {
                binding.faceOutlineView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ImageCaptureActivity,
                        it
                    )
                )
            }
            captureMediaText?.let { binding.recordTxt.text = it }
        }
    }

    private fun observeViewModel() {
        // Each emitted view is appended to previewContainer; the cameraReleased observer below
        // clears every added view at once.
        viewModel.faceDetectorState.observe(this) { binding.previewContainer.addView(it) }
        viewModel.cameraReleased.observe(this) { released ->
            if (released) {
                binding.previewContainer.removeAllViews()
            }
        }
        viewModel.initError.observe(this) { errorMsg -> showErrorSnackbar(errorMsg) }
        // Each value is destructured into a message and an error flag, which showSignalSnackbar
        // uses to pick the background colour.
        viewModel.imageData.observe(this) { (message, isError) ->
            showSignalSnackbar(
                message,
                isError
            )
        }
        // The emitted value is an Int and is passed straight to setResult as the activity's result
        // code before finishing.
        viewModel.captureError.observe(this) { errorMessage -> setResultAndFinish(errorMessage) }
        // Null results are ignored; non-null results are handed back to the view model together
        // with this activity.
        viewModel.faceResults.observe(this) { it?.let { result -> viewModel.handleFaceResult(this, result) } }
        viewModel.focusResults.observe(this) { bitmap ->
            binding.previewImage.setImageBitmap(null)
            binding.previewImage.setImageBitmap(bitmap)
        }

        viewModel.faceTrackingStarted.observe(this) {
            applyFaceOutline()
        }
    }

    /**
     * A null message falls back to the camera-setup-failed string resource.
     */
    private fun showErrorSnackbar(message: String?) {
        val text = message ?: applicationContext.getString(StringIds.CAMERA_SETUP_FAILED)
        UiHelpers.createSnackbar(this@ImageCaptureActivity, text)?.show()
    }

    /**
     * One snackbar is created on the first call and reused afterwards, so repeated signals update
     * its text and colour in place instead of stacking new snackbars. For example, isError = true
     * sets ERROR_BACKGROUND and false sets SIGNAL_BACKGROUND. If createSnackbar returns null, the
     * next call tries again.
     */
    private fun showSignalSnackbar(message: String, isError: Boolean) {
        if (null == signalSnack)
            signalSnack = UiHelpers.createSnackbar(this, message)
        signalSnack?.apply {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@ImageCaptureActivity,
                    if (isError) ColorIds.ERROR_BACKGROUND else ColorIds.SIGNAL_BACKGROUND
                )
            )
            setText(message)
            UiHelpers.showSafely(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before populateViews, because the lazy viewModel needs
        // appViewModelFactory.
        ComponentProvider.getComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_IMAGE_CAPTURE)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            captureImageDetails =
                intent.getSerializableExtra(CAPTURE_IMAGE_DETAILS_KEY) as? CaptureImageDetails
            resourceDetails =
                intent.getSerializableExtra(RESOURCE_DETAILS_KEY) as? CaptureMediaResourceDetail
        }
        populateViews()
    }

    /**
     * Paired with start in onResume, so the camera and sensor listeners are released every time
     * the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.release(sensorManager)
    }

    override fun onResume() {
        super.onResume()
        viewModel.start(this, sensorManager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null fields are skipped, so a null detail is never written to the bundle.
        captureImageDetails?.let { outState.putSerializable(CAPTURE_IMAGE_DETAILS_KEY, it) }
        resourceDetails?.let { outState.putSerializable(RESOURCE_DETAILS_KEY, it) }
        super.onSaveInstanceState(outState)
    }

    companion object IntentFactory {
        private const val CAPTURE_IMAGE_DETAILS_KEY = "capture_image_details"
        private const val RESOURCE_DETAILS_KEY = "resource_details"

        /**
         * resourceDetails may be null; it is then read back as null through the safe cast in
         * onCreate.
         */
        fun newIntent(
            context: Context,
            captureImageDetails: CaptureImageDetails,
            resourceDetails: CaptureMediaResourceDetail?
        ): Intent {
            val intent = Intent(context, ImageCaptureActivity::class.java)
            intent.putExtra(CAPTURE_IMAGE_DETAILS_KEY, captureImageDetails)
            intent.putExtra(RESOURCE_DETAILS_KEY, resourceDetails)
            return intent
        }
    }
}
