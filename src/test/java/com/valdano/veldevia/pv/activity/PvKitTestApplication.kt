package com.valdano.veldevia.pv.activity

import android.app.Application
import app.di.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Test application: the program's DI component, as the app's base (GaugeCaptureConfig) builds it,
 * without running the program's start (its background start-up work would outlive the test).
 */
class PvKitTestApplication : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
