package biometric

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.camera.CaptureViewModel
import com.valdano.pv.core.ui.activity.ImageCaptureActivity

/**
 * The PV capture screen's component, written by hand in the shape Dagger generates: it hands
 * ImageCaptureActivity a view-model factory for CaptureViewModel.
 */
object ComponentProvider {

    interface CaptureComponent {
        fun inject(activity: ImageCaptureActivity)
    }

    private val factory: ViewModelProvider.Factory = viewModelFactory {
        initializer { CaptureViewModel() }
    }

    @JvmStatic
    fun getComponent(): CaptureComponent = object : CaptureComponent {
        override fun inject(activity: ImageCaptureActivity) {
            activity.appViewModelFactory = dagger.Lazy { factory }
        }
    }
}
