package app.camera

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider

/** Dagger-shaped factory of the capture screens' SignatureListener, from the view-model provider map. */
class CaptureRegistryFactory(
    private val providersProvider: Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
) : Factory<SignatureListener> {

    override fun get(): SignatureListener = SignatureListener(providersProvider.get())

    companion object {
        @JvmStatic
        fun create(
            providersProvider: Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
        ): CaptureRegistryFactory = CaptureRegistryFactory(providersProvider)
    }
}
