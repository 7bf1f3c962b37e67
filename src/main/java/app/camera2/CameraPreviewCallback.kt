package app.camera2

import android.graphics.PointF
import androidx.lifecycle.LiveData

/** Face tracking over the selfie camera's preview frames, around the face outline's centre. */
interface CameraPreviewCallback {
    fun onFocusPoint(point: PointF)

    fun getFrameSource(): LiveData<FaceResult?>

    /** An NV21 preview frame and the rotation that makes it upright. */
    fun onPreviewFrame(payload: ByteArray, rotation: Int, previewWidth: Int, previewHeight: Int)
}
