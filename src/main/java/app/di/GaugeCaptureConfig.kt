package app.di

import android.app.Application
import androidx.work.Configuration
import com.valdano.veldevia.VeldeViaApplication
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Application's base: it owns the program's one DI component, built on first use from the
 * application context, and injects the Application before its onCreate runs, as a Hilt
 * application base does. WorkManager (the calendar worker) starts on first use with the default
 * configuration, as the manifest names no initializer for it.
 */
abstract class GaugeCaptureConfig : Application(), GeneratedComponentManagerHolder, Configuration.Provider {

    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    private var injected = false

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponentFactory).injectVeldeViaApplication(this as VeldeViaApplication)
        }
        super.onCreate()
    }
}
