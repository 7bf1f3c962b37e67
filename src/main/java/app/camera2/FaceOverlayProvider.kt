package app.camera2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.FaceDetector
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Face tracking for the selfie capture, on the platform's android.media.FaceDetector: at most two
 * frames a second are scaled down, turned upright and searched for one face; the result says
 * whether a face was found. (The focus point is kept for the outline but not used to judge the face.)
 */
object FaceOverlayProvider {

    @JvmStatic
    fun provideCallback(): CameraPreviewCallback = Tracker()

    private class Tracker : CameraPreviewCallback {
        private val results = MutableLiveData<FaceResult?>()
        private val busy = AtomicBoolean(false)
        private val worker = Executors.newSingleThreadExecutor()
        private var lastFrame = 0L
        private var focusPoint: PointF? = null

        override fun onFocusPoint(point: PointF) {
            focusPoint = point
        }

        override fun getFrameSource(): LiveData<FaceResult?> = results

        override fun onPreviewFrame(payload: ByteArray, rotation: Int, previewWidth: Int, previewHeight: Int) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastFrame < 500 || !busy.compareAndSet(false, true)) return
            lastFrame = now
            worker.execute {
                try {
                    val found = countFaces(payload, rotation, previewWidth, previewHeight) > 0
                    results.postValue(
                        if (found) FaceResult(R.string.pv_face_found, false) else FaceResult(R.string.pv_face_missing, true)
                    )
                } finally {
                    busy.set(false)
                }
            }
        }

        private fun countFaces(nv21: ByteArray, rotation: Int, width: Int, height: Int): Int {
            val jpeg = ByteArrayOutputStream()
            YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 70, jpeg)
            val options = BitmapFactory.Options().apply { inSampleSize = 4; inPreferredConfig = Bitmap.Config.RGB_565 }
            val frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size(), options) ?: return 0
            val upright = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, Matrix().apply { postRotate(rotation.toFloat()) }, false)
            // FaceDetector needs an even width and an RGB_565 bitmap.
            val even = Bitmap.createBitmap(upright.width and 1.inv(), upright.height, Bitmap.Config.RGB_565)
            android.graphics.Canvas(even).drawBitmap(upright, 0f, 0f, null)
            return FaceDetector(even.width, even.height, 1).findFaces(even, arrayOfNulls(1))
        }
    }
}
