package camera

import android.content.Context
import android.hardware.Camera
import android.view.Surface
import android.view.WindowManager

/** Finds and opens the legacy camera facing a given way and works out its preview rotation. */
@Suppress("DEPRECATION")
object CameraHelper {

    /** The id and info of the first camera that faces that way, or null when there is none. */
    @JvmStatic
    fun findCameraInfo(facing: Int): Pair<Int, Camera.CameraInfo>? {
        for (id in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) return Pair(id, info)
        }
        return null
    }

    /** Opens the camera with that id; null when it is in use or missing. */
    @JvmStatic
    fun openCamera(cameraId: Int): Camera? = try {
        Camera.open(cameraId)
    } catch (e: RuntimeException) {
        null
    }

    /** The rotation that shows the camera's preview upright on the current display. */
    @JvmStatic
    fun displayOrientation(context: Context, cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val degrees = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }
}
