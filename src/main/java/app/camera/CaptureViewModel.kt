/*
 * Runs a capture screen on the android.hardware.Camera API. setup stores the camera type and
 * output path, and setup must precede start, because openCamera returns at once while cameraType
 * is null. start registers the accelerometer and opens the front or back camera. It then applies
 * orientation and parameters and, for the selfie camera with face detection enabled, forwards
 * preview frames to a face overlay whose results reach faceResults. Each preview frame arms
 * captureRequested, which takePicture needs. onPictureTaken rotates the JPEG (and flips it for
 * selfies) using the accelerometer-driven OrientationTracker, writes it in the background and
 * reports -1 or 0 through captureError. release stops the camera and the sensor.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.camera.preview.CameraPreview
import app.camera2.CameraPreviewCallback
import app.camera2.FaceOverlayProvider
import app.camera2.FaceResult
import app.util2.DimensionConverter
import app.util2.letBoth
import camera.CameraHelper
import camera.CameraType
import camera.Orientation
import camera.OrientationTracker
import livedata.OutlineLiveData
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CaptureViewModel : ViewModel(), SensorEventListener, Camera.PictureCallback, Camera.PreviewCallback {
    /**
     * Read when the camera is opened and on every preview frame; enabling it after start does not
     * begin face observation, since observeFaceResults is only called from openCamera.
     */
    private var faceDetectionEnabled: Boolean = false
    var cameraType: CameraType? = null
        private set
    private var camera: Camera? = null
    private var outputPath: String? = null
    private var faceDetector: CameraPreview? = null
    private var faceOverlay: CameraPreviewCallback? = null
    private val cameraInitialized: OutlineLiveData<Boolean> = OutlineLiveData<Boolean>()
    /**
     * Both stay -1 until openCamera finds camera info; they feed correctedRotation for face frames
     * and saved images.
     */
    private var displayOrientation = -1
    private var sensorOrientation = -1
    val faceDetectorState: OutlineLiveData<CameraPreview?> = OutlineLiveData<CameraPreview?>()
    val cameraReleased: OutlineLiveData<Boolean> = OutlineLiveData<Boolean>()
    val initError: OutlineLiveData<String?> = OutlineLiveData<String?>()
    val captureError: OutlineLiveData<Int> = OutlineLiveData<Int>()
    /**
     * Republishes every value from the face overlay's frame source; a source is added only when
     * observeFaceResults runs.
     */
    val faceResults: MediatorLiveData<FaceResult?> = MediatorLiveData()
    val focusResults: OutlineLiveData<Bitmap?> = OutlineLiveData<Bitmap?>()
    val faceTrackingStarted: OutlineLiveData<Unit> = OutlineLiveData<Unit>()

    // set once preview frames arrive; a picture is only taken while it is set
    private var captureRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * Message text and error flag, set only by handleFaceResult.
     */
    private val imageLiveData: OutlineLiveData<Pair<String, Boolean>> = OutlineLiveData<Pair<String, Boolean>>()
    val imageData: LiveData<Pair<String, Boolean>> = imageLiveData
    /**
     * Created on first use, normally in setup when the device orientation is given to it.
     */
    private val processor by lazy { OrientationTracker() }
    private val tag = "ImageCaptureViewModel"

    /**
     * Prefers continuous-picture focus, then auto, and otherwise keeps the current mode; the
     * preview size is matched to the screen and the picture size to the resulting preview size;
     * nothing happens without an open camera.
     */
    private fun configureCameraParameters(context: Context) {
        val parameters = this.camera?.getParameters()
        if (parameters != null) {
            // Set focus mode
            val supportedFocusModes = parameters.getSupportedFocusModes()
            if (supportedFocusModes != null) {
                if (supportedFocusModes.contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture")
                } else if (supportedFocusModes.contains("auto")) {
                    parameters.setFocusMode("auto")
                }
            }

            // Set preview size
            val supportedPreviewSizes = parameters.getSupportedPreviewSizes()
            if (supportedPreviewSizes != null) {
                val optimalPreviewSize = CameraPreview.getOptimalSize(
                    supportedPreviewSizes,
                    DimensionConverter.width(context),
                    DimensionConverter.height(context)
                )
                if (optimalPreviewSize != null) {
                    parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height)
                }
            }

            // Set picture size
            val supportedPictureSizes = parameters.getSupportedPictureSizes()
            if (supportedPictureSizes != null) {
                // Read back after the preview size may have been set, so the picture size follows
                // whatever preview size is now in the parameters, including the camera's own
                // default when no optimal preview size was found.
                val previewSize = parameters.getPreviewSize()
                val optimalPictureSize = CameraPreview.getOptimalSize(
                    supportedPictureSizes,
                    previewSize.width,
                    previewSize.height
                )
                if (optimalPictureSize != null) {
                    parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height)
                }
            }

            // Set JPEG quality to 100
            parameters.setJpegQuality(100)

            // Apply the parameters
            camera?.setParameters(parameters)
        }
    }

    fun resetCaptureError() {
        // Posts 0, the same value posted when saving fails; -1 marks a successful save.
        captureError.postValue(0)
    }

    fun takePicture() {
        // Ignored until a preview frame has arrived; the flag is cleared after the call, so a
        // second picture waits for the next frame, but it stays set if takePicture throws.
        if (captureRequested.get()) {
            try {
                this.camera?.takePicture(null, null, this)
                this.captureRequested.set(false)
            } catch (exception: RuntimeException) {
                exception.printStackTrace()
            }
        }
    }

    private fun registerSensors(manager: SensorManager) {
        manager.registerListener(
            this,
            manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun release(sensorManager: SensorManager) {
        releaseCamera()
        unregisterSensors(sensorManager)
    }

    /**
     * Stops the preview and clears the frame callback before release so no frames arrive
     * afterwards; nulling camera makes a second call a no-op, so cameraReleased fires once per
     * opened camera.
     */
    private fun releaseCamera() {
        try {
            camera?.let {
                it.stopPreview()
                it.setPreviewCallback(null)
                it.release()
                camera = null
                cameraReleased.setValue(true)
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun start(context: Context, sensorManager: SensorManager) {
        // The sensor is registered even when opening the camera fails; release undoes both.
        registerSensors(sensorManager)
        openCamera(context)
    }

    fun trackFaceOutline(faceOutlineView: View) {

        // Report the center of the face outline view once the post runs
        faceOutlineView.post {
            // Runs inside post, after the view's pending layout, so width and height are set; a
            // view at window x=100 with width 300 gives centerX 250. The point is dropped while
            // faceOverlay is null.
            val locationOnScreen = IntArray(2)
            faceOutlineView.getLocationInWindow(locationOnScreen)
            val centerX = locationOnScreen[0] + faceOutlineView.width / 2
            val centerY = locationOnScreen[1] + faceOutlineView.height / 2

            // Update the focus point x and y
            updateFaceOverlay(PointF(centerX.toFloat(), centerY.toFloat()))
        }
    }

    fun setFaceDetectionEnabled(enabled: Boolean) {
        faceDetectionEnabled = enabled
    }

    private fun updateFaceOverlay(point: PointF) {
        faceOverlay?.onFocusPoint(point)
    }

    fun setup(
        cameraType: CameraType?,
        deviceOrientation: Orientation,
        outputPath: String?
    ) {
        // Only stores values; no camera is opened here.
        this.cameraType = cameraType
        this.outputPath = outputPath
        processor.setOrientation(deviceOrientation)
    }

    private fun openCamera(context: Context) {
        try {
            // A missing type returns without posting initError.
            if (cameraType == null) return
            val cameraIndex = if (cameraType == CameraType.SELFIE_CAMERA) {
                Camera.CameraInfo.CAMERA_FACING_FRONT
            } else {
                Camera.CameraInfo.CAMERA_FACING_BACK
            }
            // The pair's first value is kept as displayOrientation and also handed to
            // CameraHelper.openCamera; the second supplies the sensor orientation. A null result
            // opens nothing and posts no error.
            val cameraInfoPair = CameraHelper.findCameraInfo(cameraIndex)

            cameraInfoPair?.let { info ->
                displayOrientation = info.first
                sensorOrientation = info.second.orientation

                camera = CameraHelper.openCamera(displayOrientation)

                val camera = camera
                faceDetector = if (camera != null) CameraPreview(context, this, camera) else null
                if (faceDetector == null) {
                    // A camera that failed to open is reported as a null initError.
                    initError.postValue(null)
                } else {
                    faceDetectorState.postValue(faceDetector)

                    // Only the display uses this adjusted value; the stored displayOrientation
                    // stays unchanged for later rotation math.
                    val adjustedOrientation = CameraHelper.displayOrientation(
                        context,
                        displayOrientation
                    )
                    camera?.setDisplayOrientation(adjustedOrientation)

                    configureCameraParameters(context)

                    // Face observation starts only for the selfie camera with detection enabled at
                    // open time.
                    if (cameraType == CameraType.SELFIE_CAMERA && faceDetectionEnabled) {
                        observeFaceResults()
                    }
                }
            }
        } catch (ex: IOException) {

            // Every failure here posts the same null error with no message.
            initError.postValue(null)
        } catch (exception: Exception) {
            initError.postValue(null)
        }
    }

    private fun observeFaceResults() {
        // A fresh callback is taken on each open; faceTrackingStarted is posted even if the
        // provider returns null.
        faceOverlay = FaceOverlayProvider.provideCallback()

        faceOverlay?.let { overlay ->
            faceResults.addSource(overlay.getFrameSource(), object : Observer<FaceResult?> {
                override fun onChanged(value: FaceResult?) {
                    faceResults.setValue(value)
                }
            })
        }

        faceTrackingStarted.postValue(Unit)
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // Saving runs in GlobalScope off the calling thread, so results are posted; the job is not
        // cancelled when the ViewModel is cleared.
        val file = outputPath?.let { File(it) }
        GlobalScope.launch {
            saveImageBytes(file, data)
        }
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // The first frame after opening or after a picture arms takePicture.
        if (!captureRequested.get()) {
            captureRequested.set(true)
        }

        // Face frames are sent only for the selfie camera with detection enabled and non-null
        // data.
        if (cameraType == CameraType.SELFIE_CAMERA && faceDetectionEnabled && data != null) {
            // Recomputed for every frame from the latest accelerometer state.
            val correctedRotation = processor.correctedRotation(displayOrientation, sensorOrientation)
            // Preview size is read from the camera on each frame and passed on as w and h.
            val previewSize = camera?.parameters?.previewSize

            letBoth(previewSize?.width, previewSize?.height) { w, h ->
                faceOverlay?.onPreviewFrame(
                    payload = data,
                    rotation = correctedRotation,
                    previewWidth = w,
                    previewHeight = h
                )
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Locked on this instance so concurrent sensor callbacks update the tracker one at a time.
        synchronized(this) {
            event?.let {
                // Only accelerometer events move the tracker, matching the one sensor registered.
                if (it.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    processor.updatePosition(it)
                }
            }
        }
    }

    /**
     * Decodes the JPEG, transforms it by camera type and writes it as JPEG at quality 100, posting
     * -1 on success; undecodable bytes make decodeByteArray return null, and the later use throws
     * into the final catch.
     */
    private fun saveImageBytes(file: File?, data: ByteArray?) {
        try {
            letBoth(file, data) { imageFile, bytes ->
                var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                // Rotate and flip the selfie camera image
                if (cameraType == CameraType.SELFIE_CAMERA) {
                    // Matrix is rotation times scale, so each point is first mirrored vertically,
                    // then rotated; a 90 or 270 degree turn swaps dimensions, so 1920x1080 becomes
                    // 1080x1920.
                    val matrix = Matrix().apply {
                        setRotate(
                            processor.correctedRotation(displayOrientation, sensorOrientation).toFloat()
                        )
                        preScale(1f, -1f) // flip on the y axis before rotating
                    }
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                }

                // Rotate only for document camera
                if (cameraType == CameraType.DOCUMENT_CAMERA) {
                    // The document camera is rotated without mirroring; any other camera type is
                    // saved as decoded.
                    val matrix = Matrix().apply {
                        setRotate(
                            processor.correctedRotation(displayOrientation, sensorOrientation).toFloat()
                        )
                    }
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                }

                // Overwrites the file at outputPath.
                val out = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
                captureError.postValue(-1)
            }
        } catch (e: FileNotFoundException) {
            // Each failure posts a null initError and 0 to captureError.
            initError.postValue(null)
            captureError.postValue(0)
        } catch (ex: IOException) {
            initError.postValue(null)
            captureError.postValue(0)
        } catch (e: Exception) {
            initError.postValue(null)
            captureError.postValue(0)
        }

    }

    /** Shows the face tracking's guidance: a signal, or an error when no face is in the outline. */
    fun handleFaceResult(context: Context, result: FaceResult) {
        // Resolves messageId through the given context and publishes it with isError via setValue
        // on the calling thread.
        imageLiveData.setValue(Pair(context.getString(result.messageId), result.isError))
    }

    private fun unregisterSensors(manager: SensorManager) {
        // Removes this listener from every sensor it was registered for.
        manager.unregisterListener(this)
    }
}
