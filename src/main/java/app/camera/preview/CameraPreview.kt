/*
 * A SurfaceView that shows a live preview from an android.hardware.Camera and, when the capture
 * view model implements Camera.PreviewCallback, passes preview frames to it. The view registers
 * itself as its holder's callback in init, so the surface lifecycle drives the camera.
 * surfaceCreated binds and starts the preview, surfaceChanged stops and restarts it through
 * attachCamera, and surfaceDestroyed does nothing. A companion helper picks a preview size from a
 * list of supported sizes and falls back to the nearest height when no candidate passes its
 * filters.
 */
package app.camera.preview

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.camera.CaptureViewModel
import java.io.IOException
import kotlin.math.abs

class CameraPreview(
    activityContext: Context,
    imageCaptureViewModel: CaptureViewModel,
    private var camera: Camera,
) : SurfaceView(activityContext), SurfaceHolder.Callback {
    private var viewModel: CaptureViewModel = imageCaptureViewModel
    private val TAG = "CameraPreview"
    private val holder: SurfaceHolder

    /**
     * Registering this view as the holder's callback is what makes the surface callbacks below
     * run; without it the camera is never bound to the surface.
     */
    init {
        holder = getHolder()
        holder.addCallback(this)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    private fun attachCamera(camera: Camera) {
        // Without a surface there is nothing to bind the preview to, so the camera is left as it
        // is.
        if (holder.getSurface() == null) {
            return
        }

        // Stop existing camera
        try {
            // Stopping first lets setPreviewDisplay rebind a preview that is already running, and
            // any exception here is caught so the restart below still runs.
            camera.stopPreview()
        } catch (e: Exception) {
            e.message
        }

        this.camera = camera
        // Restart the preview on this surface
        try {
            camera.setPreviewDisplay(holder)
            // Frames reach the view model only when it implements Camera.PreviewCallback;
            // otherwise the preview runs with no frame callback.
            if (this.viewModel is Camera.PreviewCallback) {
                camera.setPreviewCallback(this.viewModel as Camera.PreviewCallback)
            }
            camera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "Error starting camera preview", e)
        }
    }

    /**
     * Runs after surfaceCreated and on every later size or format change, and restarts the preview
     * through attachCamera with the camera already held.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        attachCamera(camera)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val camera = this.camera
        try {
            camera.setPreviewDisplay(holder)
            if (this.viewModel is Camera.PreviewCallback) {
                camera.setPreviewCallback(this.viewModel as Camera.PreviewCallback)
            }
            camera.startPreview()
        } catch (e: IOException) {
            e.message
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Neither stops the preview nor releases the camera.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    companion object PreviewSizeHelper {
        /**
         * Returns a size that exactly equals the target if one exists; otherwise the candidate
         * kept by the filtered loop; otherwise the size whose height is closest to targetHeight.
         * It returns null only when the list is empty, because the fallback loop accepts any size
         * against MAX_VALUE.
         */
        fun getOptimalSize(sizes: List<Camera.Size>, targetWidth: Int, targetHeight: Int): Camera.Size? {
            val targetRatio = targetHeight.toDouble() / targetWidth.toDouble()

            var optimalSize: Camera.Size? = null
            var minDiff = Double.Companion.MAX_VALUE

            for (size in sizes) {
                val ratio = size.width.toDouble() / size.height.toDouble()
                // The exact match is checked before the ratio filter and ends the loop, so it
                // replaces any candidate picked earlier.
                if (size.width == targetWidth && size.height == targetHeight) {
                    optimalSize = size
                    break
                }
                if (abs(ratio - targetRatio) > 0.1) continue

                if (abs(size.height - targetWidth) < minDiff) {
                    optimalSize = size
                    minDiff = abs(size.height - targetWidth).toDouble()
                }
            }

            // No size matched the aspect ratio; take the closest height
            if (optimalSize == null) {
                // Reset so the fallback loop does not compare against a distance left over from
                // the filtered loop.
                minDiff = Double.Companion.MAX_VALUE
                for (size in sizes) {
                    // Strict < keeps the first of equally close sizes. For example, with heights
                    // 480, 720 and 1080 and targetHeight 700, 720 wins with a distance of 20.
                    if (abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size
                        minDiff = abs(size.height - targetHeight).toDouble()
                    }
                }
            }

            return optimalSize
        }
    }
}
