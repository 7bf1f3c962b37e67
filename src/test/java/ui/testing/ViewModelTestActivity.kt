package ui.testing

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * Test helper: an activity whose hiltViewModel() calls get the view models the test builds, as the
 * app's DI component hands them to the launcher's screens, so a graph's own routes and screens run
 * as the program joins them. Each entry builds its view model from the route's saved state.
 */
open class ViewModelTestActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    var viewModels: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> = emptyMap()

    private val component = object : HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
        override fun getViewModelKeys(): Set<String> = viewModels.keys.mapTo(HashSet()) { it.name }
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
            var handle = SavedStateHandle()
            override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
            override fun build(): ViewModelComponent = Component(handle)
        }
    }

    override fun generatedComponent(): Any = component

    private inner class Component(private val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
            viewModels.entries.associate { (type, build) -> type.name to Provider { build(handle) } }
        override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
    }
}
