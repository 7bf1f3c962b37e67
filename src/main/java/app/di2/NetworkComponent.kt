/*
 * Declares a component that takes a ChecksumInterceptor through install, and a Factory whose
 * create builds one from NetworkConfigManager.getOrCreate(context) via SubComponentFactory.
 */
package app.di2

import android.content.Context
import app.dalnevia.NetworkConfigManager
import app.network4.ChecksumInterceptor

interface NetworkComponent {
    fun install(checksumInterceptor: ChecksumInterceptor)

    companion object Factory {
        fun create(context: Context): NetworkComponent {
            return SubComponentFactory.builder()
                    .setModule(NetworkConfigManager.getOrCreate(context))
                    .build()
        }
    }
}
