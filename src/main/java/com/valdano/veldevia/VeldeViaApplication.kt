/*
 * Application class whose onCreate starts the launch coordinator after base setup; stateManager
 * must be set by then, or accessing it throws.
 */
package com.valdano.veldevia

import app.di.ActivityComponentFactory
import app.di.GaugeCaptureConfig
import app.launch2.AppLaunchCoordinator

class VeldeViaApplication : GaugeCaptureConfig() {

    lateinit var stateManager: AppLaunchCoordinator

    private fun initStateManager() {
        stateManager.start()
    }

    lateinit var appComponent: ActivityComponentFactory

    override fun onCreate() {
        super.onCreate()
        initStateManager()
    }

}
