package com.valdano.veldevia.notifications

import app.network7.HostSettings
import backend.Backend
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * Base of the tests that start the manifest's Application against the backend stand-in: the
 * Application reads the API host when it starts, so the backend is up and named before that.
 */
abstract class StartsOnBackend {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:" + Backend.start(0))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            Backend.stop()
            System.clearProperty(HostSettings.HOST_PROPERTY)
        }
    }
}
