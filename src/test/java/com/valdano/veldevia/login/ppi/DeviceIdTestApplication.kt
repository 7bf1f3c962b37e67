package com.valdano.veldevia.login.ppi

import android.app.Application
import app.deviceid.DeviceIdProvider
import app.factory.AndroidIdProvider
import app.factory.DeviceIdResolver
import app.factory.IdentifierInitializer
import app.factory.UuidDeviceIdSource
import app.session2.SessionStore
import app.tabs2.TabsProvider
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Test application: until the app's DI component is in the build, it hands the device-id storage the
 * entry points that component provides (the session store and the id sources).
 */
class DeviceIdTestApplication : Application(), GeneratedComponentManager<Any> {
    val store by lazy { SessionStore(this, EncryptionFacade(AesGcmEncryption())) }

    private val component = object : GeneratedComponent, DeviceIdProvider.EntryPoint, TabsProvider.TabsService {
        override fun getStore(): SessionStore = store
        override fun getRepository() = TabsProvider(this@DeviceIdTestApplication)
        override fun getFirstTab() = DeviceIdResolver(this@DeviceIdTestApplication, AndroidIdProvider())
        override fun getSecondTab() = IdentifierInitializer(this@DeviceIdTestApplication)
        override fun getThirdTab() = UuidDeviceIdSource()
    }

    override fun generatedComponent(): Any = component
}
