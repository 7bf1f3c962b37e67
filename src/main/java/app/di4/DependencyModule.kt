/*
 * Static factories on the interface's companion: the session store comes from
 * BullhornSubsystem.get(), the others construct new objects, one of them from a Context.
 */
package app.di4

import android.content.Context
import app.bullhorn3.BullhornSubsystem
import app.network.NetworkMonitor
import config.TopicSyncHandler

interface DependencyModule {
    
    companion object Factory {
        fun provideSessionStore(): BullhornSubsystem = BullhornSubsystem.get()
        
        fun provideDefaults(): TopicSyncHandler = TopicSyncHandler()

        fun providePreferences(context: Context): NetworkMonitor = NetworkMonitor(context)
    }
}
