/*
 * Serializable record of one camera capture: camera type, image path, label and face-detection
 * flag.
 */
package app.model

import camera.CameraType
import java.io.Serializable

data class CaptureImageDetails(
    var cameraType: CameraType?,
    var cameraImageAbsolutePath: String?,
    var cameraLabel: String?,
    var shouldDetectFacialFeatures: Boolean
) : Serializable
