package app.di

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Test helper: view models as the app's DI component builds them for hiltViewModel(), each with
 * its route's saved state, over one component on the test's application (the retained
 * component's saved-state holder is Hilt's own, whose constructor is internal). [clear] ends them.
 */
class ComponentViewModels(context: Context) {
    private val store = ViewModelStore()
    private val activityComponent = run {
        val holder = SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java)
            .apply { isAccessible = true }.newInstance(MutableCreationExtras())
        val retained = AppComponent.builder().applicationContextModule(ApplicationContextModule(context)).build()
            .retainedComponentBuilder().savedStateHandleHolder(holder).build()
        (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint).activityComponentBuilder()
            .activity(Activity()).build() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
    }

    fun <T : ViewModel> get(type: Class<T>, vararg state: Pair<String, Any?>): T =
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                val component = activityComponent.viewModelComponentBuilder.savedStateHandle(SavedStateHandle(mapOf(*state)))
                    .viewModelLifecycle(RetainedLifecycleImpl()).build() as HiltViewModelFactory.ViewModelFactoriesEntryPoint
                return modelClass.cast(component.hiltViewModelMap.getValue(modelClass.name).get())!!
            }
        })[type]

    fun clear() = store.clear()
}
