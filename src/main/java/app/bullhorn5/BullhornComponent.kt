/*
 * Declares an injector for SyncRepository and a factory that builds it with a fresh
 * SyncProcessorModule.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.SyncProcessorModule
import bullhorn.sync.SyncRepository

interface BullhornComponent {

    fun inject(syncRepository: SyncRepository)

    abstract class Factory {

        companion object {

            fun create(context: Context): BullhornComponent {
                // Each call builds a new component; nothing is cached here.
                return BullhornSyncInjectorImpl.builder()
                    .setModule(SyncProcessorModule())
                    .build()
            }
        }
    }
}
