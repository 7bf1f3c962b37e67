package com.valdano.veldevia.login.ppi

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.deviceid.DeviceIdProvider
import app.di.AppComponent
import app.login.config.LoginConfigParser
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Test application: holds the program's own DI component, built as the Application's base builds
 * it, without starting the start-up managers. Its session store and user config are the ones every
 * view model of the component shares.
 */
class ComponentTestApplication : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { AppComponent.builder().applicationContextModule(ApplicationContextModule(this)).build() }

    override fun generatedComponent(): Any = component

    val store get() = (component as DeviceIdProvider.EntryPoint).getStore()
    val userConfig get() = (component as LoginConfigParser.ConfigDependencies).getFlow()

    /** The view model [T] as hiltViewModel() gets it on a screen of [activity]. */
    inline fun <reified T : ViewModel> viewModel(activity: ComponentActivity, handle: SavedStateHandle = SavedStateHandle()): T {
        // The activity component's view-model entry point is package-private in Hilt: reach it as hiltViewModel() does, by its method.
        val activityComponent = ActivityComponentManager(activity).generatedComponent()
        val builder = activityComponent.javaClass.getMethod("getViewModelComponentBuilder").apply { isAccessible = true }
            .invoke(activityComponent) as ViewModelComponentBuilder
        val viewModels = builder.savedStateHandle(handle)
            .viewModelLifecycle(RetainedLifecycleImpl()).build() as HiltViewModelFactory.ViewModelFactoriesEntryPoint
        return viewModels.hiltViewModelMap[T::class.java.name]!!.get() as T
    }
}
