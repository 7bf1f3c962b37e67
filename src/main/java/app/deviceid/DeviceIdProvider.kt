/*
 * Resolves an EntryPoint from the Context in attach and exposes its session store and tabs
 * provider as lazy properties, so attach must run before either property is first read.
 */
package app.deviceid

import android.content.Context
import app.session2.SessionStore
import app.tabs2.TabsProvider
import concurrency.ReadyLatch
import concurrency.getService

abstract class DeviceIdProvider : ReadyLatch() {

    private lateinit var entryPoint: EntryPoint

    open fun attach(context: Context) {
        entryPoint = context.getService(EntryPoint::class)
    }

    val primary by lazy { entryPoint.getStore() }

    val secondary by lazy { entryPoint.getRepository() }

    interface EntryPoint {
        fun getStore(): SessionStore
        fun getRepository(): TabsProvider
    }
}
