package viewmodel

import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import resources.ResourceProvider

/**
 * Members injection of [BaseViewModel]: the DI component sets the resource provider on each view
 * model it creates, after construction and before the view model is handed out.
 */
object BaseViewModelInjector {
    @JvmStatic
    fun <T : BaseViewModel> injectResourceProvider(instance: T, resourceProvider: ResourceProvider): T {
        instance.resourceProvider = resourceProvider
        return instance
    }
}
