package capture

import com.valdano.pv.core.ui.activity.ImageCaptureActivity
import com.valdano.pv.core.ui.activity.SignatureCaptureActivity

/**
 * The PV capture screens' component: it sets each screen's injected members when the screen is
 * created. One instance (CaptureComponent) serves the app.
 */
interface MediaCaptureListener {
    fun onImageCapture(imageCaptureActivity: ImageCaptureActivity)

    fun onSignatureCapture(signatureCaptureActivity: SignatureCaptureActivity)

    companion object {
        val instance: MediaCaptureListener by lazy { CaptureComponent.builder().build() }
    }
}
