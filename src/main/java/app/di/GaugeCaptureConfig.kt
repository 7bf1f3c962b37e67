package app.di

import android.app.Application
import com.valdano.veldevia.VeldeViaApplication
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Application's base: it owns the program's one DI component, built on first use from the
 * application context, and injects the Application before its onCreate runs, as a Hilt
 * application base does.
 */
abstract class GaugeCaptureConfig : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    private var injected = false

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponentFactory).injectVeldeViaApplication(this as VeldeViaApplication)
        }
        super.onCreate()
    }
}
