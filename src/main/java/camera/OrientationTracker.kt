package camera

import android.hardware.Camera
import android.hardware.SensorEvent
import kotlin.math.abs

/**
 * Follows how the device is held (from the accelerometer) and gives the rotation that makes a
 * picture from a camera upright.
 */
@Suppress("DEPRECATION")
class OrientationTracker {
    private var deviceDegrees = 0

    fun setOrientation(orientation: Orientation) {
        deviceDegrees = if (orientation == Orientation.ORIENTATION_LANDSCAPE) 90 else 0
    }

    /** Gravity along x or y tells whether the device is upright, upside down or on a side. */
    fun updatePosition(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        deviceDegrees = if (abs(y) >= abs(x)) {
            if (y >= 0) 0 else 180
        } else {
            if (x >= 0) 90 else 270
        }
    }

    /** The rotation for a picture from the camera with that id, whose sensor is mounted at sensorOrientation. */
    fun correctedRotation(cameraId: Int, sensorOrientation: Int): Int {
        val info = Camera.CameraInfo()
        val front = try {
            Camera.getCameraInfo(cameraId, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } catch (e: RuntimeException) {
            false
        }
        return if (front) (sensorOrientation - deviceDegrees + 360) % 360 else (sensorOrientation + deviceDegrees) % 360
    }
}
