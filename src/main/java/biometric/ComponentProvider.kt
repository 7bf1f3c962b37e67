package biometric

import capture.MediaCaptureListener
import com.valdano.pv.core.ui.activity.ImageCaptureActivity

/**
 * Hands the PV capture screen its component: injecting goes to the capture component
 * (capture.CaptureComponent, behind MediaCaptureListener.instance).
 */
object ComponentProvider {

    interface CaptureComponent {
        fun inject(activity: ImageCaptureActivity)
    }

    @JvmStatic
    fun getComponent(): CaptureComponent = object : CaptureComponent {
        override fun inject(activity: ImageCaptureActivity) {
            MediaCaptureListener.instance.onImageCapture(activity)
        }
    }
}
