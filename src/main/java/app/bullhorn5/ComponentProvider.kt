/*
 * Keeps one process-wide ComponentProvider, built lazily from a BullhornComponent and used to
 * inject a BullhornDataSource. getComponent delegates to getOrCreateBlocking, which blocks the
 * calling thread through runBlocking until the instance exists.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.BullhornComponent
import bullhorn.sync.BullhornDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface ComponentProvider {

    fun inject(bullhornDataSource: BullhornDataSource)

    companion object {

        // Volatile so a thread taking the unlocked fast path sees an instance published by another
        // thread.
        @Volatile
        var instance: ComponentProvider? = null

        private val mutex: Mutex = Mutex()

        private fun buildComponent(context: Context): ComponentProvider {
            return TopicInjectorImpl.builder()
                .setTopicStoreModule(BullhornComponent(context))
                .build()
        }

        // Checked again under the mutex so the component is built only once.
        fun getOrCreateBlocking(context: Context): ComponentProvider = runBlocking {
            // Fast path: once set, the instance is returned without taking the mutex.
            instance
                ?: mutex.withLock {
                    instance
                        ?: buildComponent(context).also {
                            instance = it
                        }
                }
        }

        fun getComponent(context: Context): ComponentProvider {
            return getOrCreateBlocking(context)
        }
    }
}
